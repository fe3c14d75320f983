package com.misaza.puzzle.crossword;

import android.app.Service;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.Context;
import android.content.Intent;

import com.unity3d.player.UnityPlayer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.net.AppConfig;
import server.GameServer;

/** Runs the app in its host as Android would: the servers' stand-in, the jobs, the main looper. */
final class Harness {
    /**
     * Started once per JVM and shared by every test class that calls server().
     */
    static GameServer server;

    /** Starts the servers' stand-in once and points the started app at it. */
    static GameServer server() throws Exception {
        if (server == null) {
            server = GameServer.start();
        }
        // Runs on every call, not only the first, so each test points the app at this server and
        // starts with empty request, served and message lists.
        AppConfig.setSdkHost(server.url());
        AppConfig.setLogHost(server.url());
        AppConfig.setDataHost(server.url());
        AppConfig.setLogServer(server.url(), "214");
        // Plain Java HTTP connections then go through the local server as a proxy, so requests to
        // other hosts reach it too.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        server.requests.clear();
        server.served.clear();
        UnityPlayer.messages.clear();
        return server;
    }

    static UnityPlayerActivity launch(Intent intent) {
        // the host plays the splash sound only when it knows the clip
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://"
                + RuntimeEnvironment.getApplication().getPackageName() + "/" + R.raw.splash),
                new ShadowMediaPlayer.MediaInfo(100, 0));
        return Robolectric.buildActivity(UnityPlayerActivity.class, intent).setup().get();
    }

    /** Lets the given time pass: the main looper's clock, the scheduled jobs and the background work. */
    static void settle(long millis) throws Exception {
        // Alternates 20 ms of main-looper time, the due jobs and 20 ms of real sleep for
        // background threads. The do-while makes at least one pass even for 0 ms.
        long end = System.currentTimeMillis() + millis;
        do {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            runJobs();
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
        // Runs whatever the last pass left due on the main looper.
        ShadowLooper.idleMainLooper();
    }

    /** Waits until the game was told the method (optionally followed by "|" and the text's start); returns the text. */
    static String awaitMessage(String method, long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            settle(50);
            // Reads a copy, since background work may add messages meanwhile.
            for (String message : new ArrayList<>(UnityPlayer.messages)) {
                // "onAd" matches "|onAd|"; "onAd|o" matches "|onAd|o", a text start. Either way
                // the text after the next "|" is returned, so "Obj|onAd|ok" gives "ok".
                int at = message.indexOf("|" + method + (method.contains("|") ? "" : "|"));
                if (at >= 0) {
                    return message.substring(message.indexOf('|', at + 1) + 1);
                }
            }
        }
        // Null when the game was not told in time.
        return null;
    }

    @SuppressWarnings("unchecked")
    static void runJobs() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        JobScheduler scheduler = context.getSystemService(JobScheduler.class);
        List<JobInfo> jobs = new ArrayList<>(scheduler.getAllPendingJobs());
        for (JobInfo job : jobs) {
            // Cancelled before it runs, so each pending job runs once per call, and a job it
            // schedules again waits for the next pass.
            scheduler.cancel(job.getId());
            Class<? extends Service> type = (Class<? extends Service>) Class.forName(job.getService().getClassName());
            JobService service = (JobService) Robolectric.setupService(type);
            service.onStartJob(parameters(job));
        }
    }

    /**
     * JobParameters has no public constructor, so this takes the declared one with most
     * parameters. Ints get the job id, booleans false, a PersistableBundle the extras, and any
     * other type null.
     */
    private static JobParameters parameters(JobInfo job) throws Exception {
        Constructor<?> longest = null;
        for (Constructor<?> c : JobParameters.class.getDeclaredConstructors()) {
            if (longest == null || c.getParameterCount() > longest.getParameterCount()) {
                longest = c;
            }
        }
        Class<?>[] types = longest.getParameterTypes();
        Object[] args = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            if (types[i] == int.class) {
                args[i] = job.getId();
            } else if (types[i] == boolean.class) {
                args[i] = false;
            } else if (types[i] == android.os.PersistableBundle.class) {
                args[i] = job.getExtras();
            }
        }
        longest.setAccessible(true);
        return (JobParameters) longest.newInstance(args);
    }
}
