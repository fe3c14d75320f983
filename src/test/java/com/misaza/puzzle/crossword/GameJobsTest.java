package com.misaza.puzzle.crossword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.misaza.puzzle.crossword.adbridge.LevelBridge;
import com.misaza.puzzle.crossword.ads.AdLogUtils;
import com.misaza.puzzle.crossword.analytics.FirebaseAnalyticsHelper;
import com.misaza.puzzle.crossword.config.RemoteConfigHelper;
import com.misaza.puzzle.crossword.unityInterface.TestingConfig;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import server.GameServer;

/** The jobs the game calls on the Java side, each from its entry, against the servers' stand-in. */
@RunWith(RobolectricTestRunner.class)
public class GameJobsTest {
    private GameServer server;
    private UnityPlayerActivity activity;

    @Before
    public void startApp() throws Exception {
        server = Harness.server();
        activity = Harness.launch(new Intent(Intent.ACTION_MAIN));
    }

    private static String[] gipsParams() {
        return new String[]{"0", "12", "0", "0", "0", "0", "0", "0", "0", "1"};
    }

    private boolean serverGot(String part) {
        for (String request : server.requests) {
            if (request.contains(part)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void startShowsSplashUnityViewAndConnectsBilling() throws Exception {
        Harness.settle(300);
        FrameLayout layout = activity.findViewById(R.id.unity_player_layout);
        assertTrue(layout.getChildAt(0) instanceof UnityPlayer);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.splash).getVisibility());
        assertEquals(BillingClient.BillingResponse.OK, activity.getBillingManager().getResponseCode());
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").toString().contains("login"));
        // The activity consumes the back key.
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));

        UnityPlayerActivity.hideAndroidSplash();
        Harness.settle(1000);
        // The splash is hidden only after settling.
        assertEquals(View.GONE, activity.findViewById(R.id.splash).getVisibility());

        activity.onPause();
        // Pausing stores the last play time and clears mIsRunning.
        assertTrue(MyApplication.instance.getPlayerPrefs().getLong("last_play_time", 0) > 0);
        assertFalse(UnityPlayerActivity.mIsRunning);
    }

    @Test
    public void launchFromNotificationIsMarked() throws Exception {
        activity.onNewIntent(UnityPlayerActivity.createIntentFromNtf(activity, 9, -1));
        Harness.settle(500);
        assertTrue(UnityPlayerActivity.isFromDailyChallengeNotify());
        assertTrue(serverGot("\"category\":\"ws_ntf\",\"action\":\"9\",\"label\":\"click\""));
    }

    @Test
    public void gameConfigIsLoadedOnceThenServedAndItsReplaceRuleApplies() throws Exception {
        // The first call starts the load and returns null. Later calls serve the loaded config.
        assertNull(UnityPlayerActivity.getConfigString("false", gipsParams()));
        Harness.settle(1500);
        String config = UnityPlayerActivity.getConfigString("false", gipsParams());
        assertEquals(50, new JSONObject(config).getInt("hint_price"));
        // The served rule replaces level 15, but not 16 or 5.
        assertTrue(LevelBridge.isReplaceLevel(15));
        assertFalse(LevelBridge.isReplaceLevel(16));
        assertFalse(LevelBridge.isReplaceLevel(5));
    }

    @Test
    public void homeContentReachesTheGame() throws Exception {
        // This is null until the home content arrives, which reaches the game as
        // OnHomeConfigRefresh.
        assertNull(UnityPlayerActivity.getHomeConfig());
        String home = Harness.awaitMessage("OnHomeConfigRefresh", 5000);
        assertEquals("winter_event", new JSONObject(home).getString("banner"));
    }

    @Test
    public void levelIsRequestedKeptAndServedFromCache() throws Exception {
        assertFalse(LevelBridge.isTestLevel());
        LevelBridge.requestLevelData(3);
        assertEquals("3", Harness.awaitMessage("OnLevelInfoUpdate", 5000));
        Harness.settle(300);
        assertTrue(LevelBridge.getLevelData(3).contains("Atlas page"));
        assertTrue(serverGot("GET /lev/levcont?vid=0&lev=3"));
        // level 3 is served in a test version
        assertTrue(LevelBridge.isTestLevel());
    }

    @Test
    public void giftCodeAnswerReachesTheGame() throws Exception {
        UnityPlayerActivity.verifyGiftCode("WELCOME100");
        String answer = Harness.awaitMessage("OnGiftCodeVerificationCallback", 5000);
        assertEquals(100, new JSONObject(answer).getJSONObject("data").getInt("coins"));
    }

    @Test
    public void serverTimeIsSynced() throws Exception {
        UnityPlayerActivity.syncTimestamp();
        String ts = Harness.awaitMessage("OnTimestampSynced", 5000);
        long now = System.currentTimeMillis() / 1000;
        // The server time is in seconds and must be within 10 seconds of the local clock.
        assertTrue(Math.abs(Long.parseLong(ts) - now) < 10);
        assertEquals(Long.parseLong(ts), UnityPlayerActivity.serverTimestampInSec);
    }

    @Test
    public void testingGroupIsFetchedKeptAndReported() throws Exception {
        TestingConfig.queryConfig(true);
        String config = Harness.awaitMessage("OnUserGroupUpdate", 5000);
        assertEquals(40, new JSONObject(config).getInt("hint_cost"));
        assertEquals("B", TestingConfig.getTestGroup());
        assertEquals(config, TestingConfig.getConfig());
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").toString().contains("grp_update"));
    }

    @Test
    public void purchaseFailsWhileTheStoreHoldsNone() throws Exception {
        Harness.settle(300);
        UnityPlayerActivity.buyCredits("crossword_coins_1");
        assertEquals("", Harness.awaitMessage("PaymentFailure", 3000));
    }

    @Test
    public void heldPurchaseIsVerifiedConsumedAndCounted() throws Exception {
        Harness.settle(300);
        BillingClient.listProduct(new SkuDetails("{\"productId\":\"crossword_coins_1\",\"price\":\"$0.99\"}"));
        // The product must be listed before the manager is told it is ready, so that its price is
        // known.
        activity.notifyBillingManagerReady();
        Harness.settle(300);
        assertEquals("$0.99", UnityPlayerActivity.getSkuPrice("crossword_coins_1"));
        BillingClient.holdPurchase(new Purchase(
                "{\"orderId\":\"GPA.1\",\"productId\":\"crossword_coins_1\",\"purchaseToken\":\"token-coins-1\"}"));
        int packs = MyApplication.instance.getPlayerPrefs().getInt("iap_pack_count", 0);
        UnityPlayerActivity.buyCredits("crossword_coins_1");
        assertNotNull(Harness.awaitMessage("PaymentSuccess|{\"orderId\":\"GPA.1\"", 5000));
        assertTrue(serverGot("GET /iap/verify"));
        assertEquals(packs + 1, MyApplication.instance.getPlayerPrefs().getInt("iap_pack_count", 0));
        // a second purchase of the same product is verified too
        buy("GPA.6", "crossword_coins_1", "token-coins-1");
        assertNotNull(Harness.awaitMessage("PaymentSuccess|{\"orderId\":\"GPA.6\"", 5000));
        assertEquals(packs + 2, MyApplication.instance.getPlayerPrefs().getInt("iap_pack_count", 0));
    }

    @Test
    public void noAdsPurchaseUnlocksAdRemoval() throws Exception {
        BillingClient.holdPurchase(new Purchase(
                "{\"orderId\":\"GPA.2\",\"productId\":\"crossword_no_ads\",\"purchaseToken\":\"token-no-ads\"}"));
        Harness.settle(300);
        assertTrue(UnityPlayerActivity.isNoAdsPriceSku("crossword_no_ads"));
        UnityPlayerActivity.buyCredits("crossword_no_ads");
        assertNotNull(Harness.awaitMessage("PaymentSuccess|{\"orderId\":\"GPA.2\"", 5000));
        assertTrue(UnityPlayerActivity.getRemoveAdsUnlocked());
    }

    private void buy(String order, String sku, String token) throws Exception {
        BillingClient.holdPurchase(new Purchase("{\"orderId\":\"" + order + "\",\"productId\":\"" + sku
                + "\",\"purchaseToken\":\"" + token + "\"}"));
        UnityPlayerActivity.buyCredits(sku);
    }

    @Test
    public void unansweredCheckPassesPlayOrdersUntilACheatIsSeen() throws Exception {
        Harness.settle(300);
        // With the log host unreachable, the check goes unanswered and GPA.4 still succeeds.
        app.net.AppConfig.setLogHost("http://127.0.0.1:1");
        buy("GPA.4", "crossword_coins_3", "token-coins-1");
        assertNotNull(Harness.awaitMessage("PaymentSuccess|{\"orderId\":\"GPA.4\"", 3000));

        app.net.AppConfig.setLogHost(server.url());
        // The token "forged" is rejected and reported as cheating.
        buy("GPA.3", "crossword_coins_2", "forged");
        assertEquals("", Harness.awaitMessage("PaymentFailure", 3000));
        Harness.settle(300);
        assertTrue(serverGot("\"category\":\"verification\",\"action\":\"cheating\""));

        // Clearing here stops the earlier PaymentFailure from satisfying the wait below.
        UnityPlayer.messages.clear();
        app.net.AppConfig.setLogHost("http://127.0.0.1:1");
        // Once a cheat has been seen, an unanswered check fails the purchase, even with a token
        // that passed before.
        buy("GPA.5", "crossword_coins_1", "token-coins-1");
        assertEquals("", Harness.awaitMessage("PaymentFailure", 3000));
        assertNull(Harness.awaitMessage("PaymentSuccess", 100));
    }

    @Test
    public void configFallsBackToTheKeptOneWhileLoading() throws Exception {
        UnityPlayerActivity.getConfigString("false", gipsParams());
        Harness.settle(1500);
        // The SDK host is made unreachable, so the new activity cannot load a config.
        app.net.AppConfig.setSdkHost("http://127.0.0.1:1");
        UnityPlayerActivity next = Harness.launch(new Intent(Intent.ACTION_MAIN));
        assertNull(next.mConfigString);
        // While the load is pending, the config kept from the first load is served.
        String config = UnityPlayerActivity.getConfigString("false", gipsParams());
        assertEquals(50, new JSONObject(config).getInt("hint_price"));
        assertTrue(next.mLoadingConfig);
    }

    @Test
    public void deviceCallsStartTheirIntents() throws Exception {
        UnityPlayerActivity.shareApp();
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("com.misaza.puzzle.crossword"));
        UnityPlayerActivity.rateUs();
        assertEquals("market://details?id=com.misaza.puzzle.crossword",
                shadowOf(activity).getNextStartedActivity().getDataString());
        UnityPlayerActivity.sendFeedback();
        Intent mail = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).startsWith("Feedback from "));
        UnityPlayerActivity.showToast("Well done");
        assertEquals("Well done", ShadowToast.getTextOfLatestToast());
        byte[] text = "Crossword 填字".getBytes();
        assertEquals("Crossword \\u586b\\u5b57", new String(UnityPlayerActivity.EUD(UnityPlayerActivity.EUDD(text))));
        assertEquals("1.0", UnityPlayerActivity.getVersionName());
        assertEquals(activity.getFilesDir().getAbsolutePath(), UnityPlayerActivity.getDataFilesDir());
        assertFalse(UnityPlayerActivity.getAndroidUuid().isEmpty());
    }

    @Test
    public void analyticsReachTheirSinks() throws Exception {
        UnityPlayerActivity.logEvent("level_up");
        assertTrue(ShadowLog.getLogsForTag("AppEventsLogger").toString().contains("level_up"));
        FirebaseAnalyticsHelper.sendEvent("hint_used", "{\"level\":4}");
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").toString().contains("hint_used"));
        AdLogUtils.onImpression("shop", 5, 1);
        Harness.settle(1000);
        // The impression is posted in a batch with the app id in the query.
        assertTrue(serverGot("POST /log/foobar?appid=214 {\"data\":[{\"logType\":1,\"placement\":\"shop\""));
        assertEquals(3600, RemoteConfigHelper.getValueByKey("cache_expiration"));
        assertFalse(UnityPlayerActivity.isUserBehaviorLogEnable());
    }
}
