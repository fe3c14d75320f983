/*
 * Runs one sync pass that reports online state, sends reach analytics, and activates and then
 * refetches remote config. The pass can be triggered by an IntentService start or by
 * SyncServiceJbS through syncAll. Online reporting is throttled with a timestamp in the "cash"
 * prefs file. A session event is still reported on every call.
 */
package com.misaza.puzzle.crossword.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import app.device.DeviceUtils;

import com.misaza.puzzle.crossword.analytics.AnalyticsHelper;
import com.misaza.puzzle.crossword.analytics.SessionReporter;
import com.misaza.puzzle.crossword.util.RemoteConfigManager;

/**
 * Reports online state and refreshes analytics and remote config.
 */
public class SyncService extends IntentService {

    public SyncService() {
        super("SyncService");
    }

    /**
     * The time is saved before the ID-ready callback runs, so a report that fails still blocks the
     * next one for 600000 ms. SessionReporter.reportEvent runs on every call, whether or not the
     * throttle lets the report through.
     */
    public static void reportOnlineIfDue(Context context) {
        // Check if we need to report online
        SharedPreferences prefs = context.getSharedPreferences("cash", Context.MODE_PRIVATE);
        long lastTime = prefs.getLong("ONLINE_LOG_LAST_TIME", 0);
        long now = System.currentTimeMillis();

        // Report at most every ten minutes
        if (now - lastTime > 10 * 60 * 1000) {
            prefs.edit().putLong("ONLINE_LOG_LAST_TIME", System.currentTimeMillis()).apply();
            DeviceUtils.runWhenIdReady(context, new AnalyticsCallback(context));
        }
        SessionReporter.reportEvent(context, null);
    }

    public static void syncAll(Context context) {
        reportOnlineIfDue(context);
        AnalyticsHelper.getInstance(context.getApplicationContext()).sendReachAnalytics();
        // Activating before fetching applies values fetched earlier, while the forced fetch only
        // prepares values for the next activation.
        RemoteConfigManager.getInstance().activate();
        RemoteConfigManager.getInstance().fetchConfig(true);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        syncAll(this);
    }

}
