package com.misaza.puzzle.crossword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.preference.PreferenceManager;

import com.yz.ad.inhouse.receiver.FeIR;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import ad.offers.network.HttpCallback;
import ad.offers.network.OfferRequest;
import ad.offers.store.LogDatabase;
import ad.offers.store.LogRecordStore;
import app.ads.remote.ConfigFetcher;
import app.prefs.BasePrefs;
import server.GameServer;

/** Job 13: the background SDK's work on start and on the broadcasts it receives. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundSdkJobTest {
    private GameServer server;
    private Context app;

    @Before
    public void startApp() throws Exception {
        server = Harness.server();
        app = MyApplication.instance;
    }

    /**
     * A request counts once, however often the part appears in it.
     */
    private int received(String part) {
        int count = 0;
        for (String request : server.requests) {
            count += request.contains(part) ? 1 : 0;
        }
        return count;
    }

    @Test
    public void startUpWorkReachesTheServers() throws Exception {
        Harness.launch(new Intent(Intent.ACTION_MAIN));
        // This waits up to 300 × 100 ms, about 30 seconds, for the offers post, the active stat
        // and the config.
        for (int i = 0; i < 300 && !(received("POST /api/offers {\"appid\":\"214\",\"listid\":\"0\"") > 0
                && received("POST /stat/active") > 0 && new ConfigFetcher(app).fetchConfig() != null); i++) {
            Harness.settle(100);
        }
        assertEquals(2, new ConfigFetcher(app).fetchConfig().getItemCount());
        assertTrue(received("POST /stat/active") > 0);
        assertTrue(received("POST /api/offers {\"appid\":\"214\",\"listid\":\"0\"") > 0);
        assertTrue(BasePrefs.getInstance(app).getInstallTime() > 0);
        // the login is posted once a process
        int logins = received("POST /stat/login");
        assertTrue(logins > 0);
        Harness.launch(new Intent(Intent.ACTION_MAIN));
        Harness.settle(500);
        // The second launch runs in the same process, so the login count must not change.
        assertEquals(logins, received("POST /stat/login"));
    }

    @Test
    public void offerRequestReportsOnlyItsFailures() {
        List<Integer> errors = new ArrayList<>();
        HttpCallback callback = (code, message) -> errors.add(code);
        // A reachable server gives a non-empty answer and no callback.
        assertFalse(OfferRequest.requestOffers(app, server.url() + "/api/offers", "{}", callback, true).isEmpty());
        assertTrue(errors.isEmpty());
        // The unreachable address must produce exactly one callback.
        OfferRequest.requestOffers(app, "http://127.0.0.1:1/api/offers", "{}", callback, true);
        assertEquals(1, errors.size());
    }

    @Test
    public void installReferrerIsPostedOnce() throws Exception {
        Intent referrer = new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", "utm_source=ads");
        app.sendBroadcast(referrer);
        // The broadcast is sent twice, but one post is expected. The INSTALL_REFERRER_SEND flag
        // records that it was sent.
        app.sendBroadcast(referrer);
        Harness.settle(1000);
        assertEquals(1, received("refer=utm_source=ads&rfclk_time=0&instbg_time=0}"));
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("INSTALL_REFERRER_SEND", false));
    }

    @Test
    public void strategyBroadcastIsKeptAndTheSourceAskedAgain() throws Exception {
        app.sendBroadcast(new Intent("com.yz.acton.st.rf").putExtra("stg", "g1").putExtra("str", "s1"));
        // OnReUpdate carries an empty message.
        assertEquals("", Harness.awaitMessage("OnReUpdate", 3000));
        Harness.settle(500);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        assertEquals("g1", prefs.getString("stg", null));
        assertEquals("s1", prefs.getString("str", null));
        assertTrue(received("GET /cfg/mdtpz") > 0);
        // ststp removes the kept strategy.
        app.sendBroadcast(new Intent("com.yz.acton.st.rf").putExtra("ststp", true));
        Harness.settle(200);
        assertNull(prefs.getString("stg", null));
    }

    @Test
    public void installOfATrackedPackageIsLoggedAndPosted() throws Exception {
        // The query runs first so the database and its log table exist before the raw inserts
        // below.
        LogDatabase.getInstance(app).query(LogDatabase.contentUri, null, null, null, null).close();
        ContentValues row = new ContentValues();
        row.put("type", 2);
        row.put("src", "http://track.example/click");
        row.put("slot", "7");
        row.put("pkg", "com.example.wordsearch");
        row.put("tappid", "2001");
        row.put("sappid", "214");
        row.put("installtime", 1700000000L);
        row.put("modifytime", 1700000000L);
        row.put("style", 1);
        row.put("analytics_category", "offer");
        row.put("ad_id", "a1");
        SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("ftlog.db").getPath(), null,
                SQLiteDatabase.OPEN_READWRITE);
        db.insert("log", null, row);
        // a record without a campaign
        row.put("pkg", "com.example.crossword");
        // With an empty tappid, the install is still logged but nothing is transmitted.
        row.put("tappid", "");
        db.insert("log", null, row);
        db.close();

        // Robolectric matches the manifest's receivers by action alone, so the system's broadcast is addressed to FeIR
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.wordsearch"))
                .setComponent(new ComponentName(app, FeIR.class)));
        Harness.settle(1500);
        // st carries the row's slot "7".
        assertEquals(1, received("\"nt\":\"tr\",\"lg\":\"inst\",\"k\":\"tr\",\"st\":7"));
        assertEquals(1, received("POST /source/transmit {\"sourceAppid\":\"214\",\"targetAppid\":\"2001\""));
        // A handled record is removed from the log.
        assertNull(LogRecordStore.findRecord(app, "com.example.wordsearch"));

        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.crossword"))
                .setComponent(new ComponentName(app, FeIR.class)));
        Harness.settle(500);
        assertEquals(2, received("\"nt\":\"tr\",\"lg\":\"inst\",\"k\":\"tr\",\"st\":7"));
        assertEquals(1, received("POST /source/transmit"));
        // The record is removed even when nothing was transmitted.
        assertNull(LogRecordStore.findRecord(app, "com.example.crossword"));
    }
}
