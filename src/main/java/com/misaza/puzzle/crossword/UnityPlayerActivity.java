/*
 * Hosts the Unity game view as the main activity and connects it to Android billing, remote
 * config, analytics, sharing and splash handling. onCreate stores the instance in the static
 * sPlayerActivity, and the static entry points reach activity state through it until onDestroy
 * clears it. Lifecycle, key, touch and memory callbacks are forwarded to mUnityPlayer. Purchases
 * run through BillingManager with PaymentManager receiving updates, and verification also
 * schedules a delayed timeout message on mVerifyHandler. Ad and keyword events arrive through
 * EventBus between registration in onCreate and unregistration in onDestroy, and are relayed to
 * the game.
 */
package com.misaza.puzzle.crossword;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.misaza.puzzle.crossword.adbridge.LevelBridge;
import com.misaza.puzzle.crossword.adbridge.UnityAdBridge;
import com.misaza.puzzle.crossword.analytics.AnalyticsHelper;
import com.misaza.puzzle.crossword.analytics.FirebaseAnalyticsHelper;
import com.misaza.puzzle.crossword.async.ServerTimeTask;
import com.misaza.puzzle.crossword.billing.BillingProducts;
import com.misaza.puzzle.crossword.billing.BillingCallback;
import com.misaza.puzzle.crossword.billing.BillingManager;
import com.misaza.puzzle.crossword.config.RemoteConfigHelper;
import com.misaza.puzzle.crossword.message.ConfigResult;
import com.misaza.puzzle.crossword.notification.UserNotificationManager;
import com.misaza.puzzle.crossword.service.ConfigResultRequest;
import com.misaza.puzzle.crossword.util.FbEventHelper;
import com.misaza.puzzle.crossword.util.RateHelper;
import com.misaza.puzzle.crossword.util.SharedPrefs;
import com.misaza.puzzle.crossword.util.Utility;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.SkuDetails;
import com.facebook.CallbackManager;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.widget.LoginButton;
import com.unity3d.player.UnityPlayer;

import app.codec.ByteScrambler;
import app.prefs.AppUtils;
import app.prefs.DeviceInfo;
import app.bean.KeywordEvent;
import events.AdClosedEvent;
import events.AdRewardEvent;
import events.RewardClosedEvent;
import sdk.core.app.event.ClickEvent;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

/**
 * Serves as the BillingCallback for its own BillingManager, so getBillingManager,
 * notifyBillingManagerReady and onPurchaseSuccess below form the billing side of this activity.
 */
public class UnityPlayerActivity extends BaseLoginActivity implements BillingCallback {
    /**
     * indicate flow is from notification, used for stats
     */
    public static final String EXTRA_FROM_NTF = "from_notification";
    /**
     * key for category from intent extra for notification
     */
    public static final String EXTRA_NOTIFICATION_CATEGORY = "NOTIFICATION_CATEGORY";
    /**
     * Extra holding the game mode that createIntentFromNtf sets; handleIntent reads only the flag
     * and the category.
     */
    public static final String EXTRA_FROM_GAME_MODE = "GAME_MODE";

    protected UnityPlayer mUnityPlayer; // don't change the name of this variable;
    // referenced from native code

    public static int mNtfId;
    /**
     * The what code of the delayed message that verifyIap posts, with the product id carried in
     * obj.
     */
    static final int MSG_VERIFY_IAP_TIMEOUT = 1;
    /**
     * Delay in milliseconds before mVerifyHandler receives the verify timeout message.
     */
    private static final int REQ_VERIFY_IAP_TIMEOUT = 5000;
    /**
     * Rewritten by every intent handleIntent sees and reset to false in onDestroy; being static,
     * its value is shared across instances.
     */
    public static boolean mIsFromNtf = false;
    /**
     * True between onResume and onPause, provided onResume reaches its end without an exception.
     */
    public static boolean mIsRunning = false;

    /**
     * Whole seconds since the epoch, taken from the device clock when the class loads; integer
     * division drops the milliseconds, so 12,345 ms becomes 12.
     */
    public static long serverTimestampInSec = System.currentTimeMillis() / 1000;

    private MediaPlayer mPlayer;

    /**
     * Current activity, set in onCreate and cleared in onDestroy. Some static helpers return early
     * when it is null, and runSafelyOnUiThread drops the work in that case.
     */
    public static UnityPlayerActivity sPlayerActivity;
    /**
     * Set by notifyBillingManagerReady; until then purchase reports a failure instead of starting
     * a flow.
     */
    private boolean mBillingManagerIsReady;
    /**
     * Becomes true at startup when the stored iap_pack_count is above zero, or after a no-ads sku
     * is bought.
     */
    private boolean mIsRemoveAdsUnlocked;
    private BillingManager mBillingManager;
    private PaymentManager mBillingUpdater;
    View hiddenView;
    /**
     * Target percent of the first splash progress animation, picked at random in the range 50 to
     * 79.
     */
    int firstPoint;

    public static boolean sVerifyEnabled;
    private CallbackManager callbackManager;
    LoginButton loginButton;
    /**
     * Listener passed to the most recent verifyIap call.
     */
    PaymentManager.VerifyResultListener mVerifyListener;
    public AppEventsLogger mEventLogger;
    /**
     * Marks a config load as pending so getConfigString does not start a second load; getGips also
     * sets it.
     */
    boolean mLoadingConfig = false;
    /**
     * Config JSON text, filled either from the locally cached result or by the load that
     * getConfigString starts.
     */
    public String mConfigString = null;
    boolean mLoadingHomeConfig = false;
    /**
     * Home config text; getHomeConfig returns null until it is set.
     */
    private String mHomeConfig = null;
    RelativeLayout spView = null;
    ProgressBar progressbar = null;
    /**
     * Maps each sku to its details. addSkuDetails creates it the first time a non-empty list
     * arrives, so it stays null until then.
     */
    private HashMap<String, SkuDetails> mSkuPrices;
    private RelativeLayout mLayout;
    private boolean mHasSubscription;
    /**
     * Handler and runnable for the ten-second splash progress step scheduled in onShowSplash;
     * onHideSplash and onDestroy cancel it and clear both fields.
     */
    private Handler delayHandler = null;
    private Runnable delayRunnable = null;
    /**
     * Receives the verify timeout messages that verifyIap posts.
     */
    Handler mVerifyHandler = new Handler(new VerifyMessageHandler(this));
    FbInfoCallback gotFbInfoCallback = new EmptyActivityCallback(this);


    /**
     * The subject is the localized feedback subject with the user code, followed by device details
     * in parentheses; for example brand B, model M, release 13, app version 1.0 and device code d
     * give "(B M_13_1.0_d)".
     */
    public static void sendFeedback() {
        String subject =
                sPlayerActivity.getString(R.string.feedback_email_subject, DeviceInfo.getUserCode
                        (sPlayerActivity))
                        + "(" + Build.BRAND + " " + Build.MODEL + "_" + Build.VERSION.RELEASE +
                        "_" + Utility.getAppVersionName
                        (sPlayerActivity) + "_" + DeviceInfo.getDeviceCode(sPlayerActivity) + ")";
        Utility.sendEmailToOffical(sPlayerActivity, subject);
    }

    /**
     * Does nothing while no activity instance exists.
     */
    public static void showToast(String msg) {
        if (sPlayerActivity != null) {
            Toast.makeText(sPlayerActivity, msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The share text is built from the app name and the package name, and the system chooser lets
     * the user pick the target app.
     */
    public static void shareApp() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        String shareText = sPlayerActivity.getResources().getString(
                R.string.share_app_text, sPlayerActivity.getString(R.string.app_name),
                sPlayerActivity.getPackageName());
        intent.putExtra(Intent.EXTRA_TEXT, shareText);
        intent.setType("text/plain");
        sPlayerActivity.startActivity(Intent.createChooser(intent, "Share via"));
    }

    public static void rateUs() {
        RateHelper.rate(sPlayerActivity);
    }

    /**
     * Single-argument form that keeps verification enabled by passing "1".
     */
    public static void buyCredits(String sku) {
        buyCredits(sku, "1");
    }

    /**
     * Only the exact string "1" enables verification, while any other value, null included,
     * disables it. The purchase itself starts on the UI thread and is dropped if no instance
     * exists.
     */
    public static void buyCredits(String sku, String verifyFlag) {
        sVerifyEnabled = "1".equals(verifyFlag);
        runSafelyOnUiThread(new PurchaseRunnable(sku));
    }

    /**
     * Starts a background GiftCodeVerifyTask for the current instance.
     */
    public static void verifyGiftCode(String code) {
        sPlayerActivity.verifyCode(code);
    }

    private void verifyCode(String code) {
        new GiftCodeVerifyTask(this, code).execute();
    }

    public interface FbInfoCallback {
        void onInfoReceived();

        void onInfoFailed();
    }

    /**
     * Marks the intent as coming from a notification so handleIntent records the category.
     * FLAG_ACTIVITY_NEW_TASK is needed because the context passed in may not be an activity.
     */
    public static Intent createIntentFromNtf(Context context, int category, int gameMode) {
        Intent intent = new Intent(context, UnityPlayerActivity.class);
        intent.putExtra(EXTRA_FROM_NTF, true);
        intent.putExtra(EXTRA_NOTIFICATION_CATEGORY, category);
        intent.putExtra(EXTRA_FROM_GAME_MODE, gameMode);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestFeature() must be called before adding content
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // The base class sends its one-time login report here.
        super.onCreate(savedInstanceState);
        // Uses an opaque 32-bit pixel format for the window that holds the game surface.
        getWindow().setFormat(PixelFormat.RGBX_8888);
        // Initialize Firebase analytics
        FirebaseAnalyticsHelper.getInstance(this);
        // Checks registration first because EventBus throws when the same subscriber is registered
        // twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Published before the rest of setup so the static entry points can already reach this
        // instance.
        sPlayerActivity = this;
        handleIntent(getIntent(), false);

        // The player view goes into the frame from the layout and takes focus so that key input
        // reaches it.
        mUnityPlayer = new UnityPlayer(this);
        setContentView(R.layout.unity_activity);

        FrameLayout layout = (FrameLayout) findViewById(R.id.unity_player_layout);
        layout.addView(mUnityPlayer);
        mUnityPlayer.requestFocus();

        onShowSplash();

        hiddenView = findViewById(R.id.hidden_text);

        SharedPreferences prefs = MyApplication.instance.getPlayerPrefs();
        // Any recorded pack purchase, such as a stored count of 1, counts as ads removed.
        int totalIapCount = prefs.getInt("iap_pack_count", 0);
        if (totalIapCount > 0) {
            mIsRemoveAdsUnlocked = true;
        }

        // PaymentManager must exist first because BillingManager is constructed with it as the
        // receiver of billing updates.
        mBillingUpdater = new PaymentManager(this);
        mBillingManager = new BillingManager(this, mBillingUpdater);

        mEventLogger = AppEventsLogger.newLogger(this);
        checkLevelData();
        Bundle params = new Bundle();
        params.putString("totalCount", String.valueOf(totalIapCount));
        // The login event carries the stored purchase count as text.
        FirebaseAnalyticsHelper.getInstance(this).sendEvent("login", params);

        // RemoteConfigHelper is initialized before its fetch is requested.
        RemoteConfigHelper.init();
        RemoteConfigHelper.fetchConfig();

    }

    /**
     * Skips the user tag query and the level config request when the stored uuid is empty or is
     * the literal text "null" in any letter case.
     */
    private void checkLevelData() {
        String uuid = DeviceInfo.getUuid(MyApplication.instance.getApplicationContext());
        if (!TextUtils.isEmpty(uuid) && !"null".equalsIgnoreCase(uuid)) {
            queryUserTag(true);
            LevelBridge.reqLevelCf();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        //when activity is alive, this is the case when user clicks notification.
        //isFromNtf flag will be refreshed if  notification is cleared and clicked again.
        handleIntent(intent, true);
    }

    /**
     * A missing category defaults to 0, which matches neither isFromMissionNotify nor
     * isFromDailyChallengeNotify. A later intent without the flag clears mIsFromNtf but leaves
     * mNtfId at its previous value.
     */
    private void handleIntent(Intent intent, boolean isFromNewIntent) {
        //isFromNtf flag will be refreshed if  notification is cleared and clicked again.
        mIsFromNtf = intent.getBooleanExtra(EXTRA_FROM_NTF, false);
        if (mIsFromNtf) {
            mNtfId = intent.getIntExtra(EXTRA_NOTIFICATION_CATEGORY, 0);
            UserNotificationManager.launchFromNotification(mNtfId);

            AnalyticsHelper.sendRealTimeEvents("ws_ntf", String.valueOf(mNtfId), "click");
        }
    }

    /**
     * callbackManager must exist before the login result comes back, because onActivityResult
     * passes results to it. The button is clicked in code so that login starts at once.
     */
    private void initFbLoginBtn(View view) {
        callbackManager = CallbackManager.Factory.create();
        loginButton = (LoginButton) findViewById(R.id.login_button);
        loginButton.setReadPermissions(Arrays.asList("user_friends", "public_profile"));
        loginButton.registerCallback(callbackManager, new FacebookLoginCallback(this));
        loginButton.performClick();
    }

    /**
     * add sku details
     *
     * @param skuDetails list of sku details
     */
    final void addSkuDetails(List<SkuDetails> skuDetails) {
        // Null or empty lists are ignored, and details for a sku already present replace the
        // earlier entry.
        if (skuDetails != null && skuDetails.size() > 0) {
            if (mSkuPrices == null) {
                mSkuPrices = new HashMap<>();
            }
            for (SkuDetails details : skuDetails) {
                mSkuPrices.put(details.getSku(), details);
            }
        }
    }


    public static boolean isNoAdsPriceSku(String sku) {
        return BillingProducts.isNoAdsSku(sku);
    }

    /**
     * get config content; "false" returns the loaded or cached config,
     * anything else triggers a new request
     */
    public static String getConfigString(String reload, String[] params) {
        // Returns null when no activity exists; reload must not be null, since it is lower-cased
        // before the comparison.
        if (sPlayerActivity == null) {
            return null;
        }
        if ("false".equalsIgnoreCase(reload.toLowerCase())) {
            // Starts a background load only when nothing is loaded and no load is pending; the
            // current value is returned right away without waiting for it.
            if (sPlayerActivity.mConfigString == null && !sPlayerActivity.mLoadingConfig) {
                sPlayerActivity.mLoadingConfig = true;
                runSafelyOnUiThread(new ConfigLoadRunnable(params));
            }
            // Until a load fills the field, the inner "config" object of the locally cached result
            // is used, so a cached value {"config":{"a":1}} yields the text {"a":1}. A cache
            // without that key leaves the field null.
            if (TextUtils.isEmpty(sPlayerActivity.mConfigString)) {
                // fall back to the locally stored config
                ConfigResult cached = new ConfigResultRequest(sPlayerActivity).fetchCacheOnly("");
                if (cached != null) {
                    try {
                        JSONObject config = new JSONObject(cached.getValue()).optJSONObject("config");
                        if (config != null) {
                            sPlayerActivity.mConfigString = config.toString();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            return sPlayerActivity.mConfigString;
        }
        // Any reload value other than "false" requests a fresh load unless one is pending, and
        // still returns the current value immediately.
        if (!sPlayerActivity.mLoadingConfig) {
            sPlayerActivity.mLoadingConfig = true;
            runSafelyOnUiThread(new ConfigLoadRunnable(params));
        }
        return sPlayerActivity.mConfigString;
    }

    final void getGips(String p0, String p1, String p2, String p3, String p4, String p5, String p6,
            String p7, String p8, String p9) {
        // Marks the load as pending before the task starts; the ten strings are passed to
        // ConfigFetchTask as given.
        mLoadingConfig = true;
        new ConfigFetchTask(this, p0, p1, p2, p3, p4, p5, p6, p7, p8, p9).execute();
    }

    final void getHomeContent() {
        // Marks the home load as pending before its task starts, so getHomeConfig does not request
        // it again.
        mLoadingHomeConfig = true;
        new HomeConfigTask(this).execute();
    }

    /**
     * get home config content
     *
     * @return content of home config
     */
    public static String getHomeConfig() {
        // Returns null until the home config arrives; the first call with no request pending
        // starts one on the UI thread.
        String result = null;
        if (null != sPlayerActivity.mHomeConfig) {
            result = sPlayerActivity.mHomeConfig;
        } else if (!sPlayerActivity.mLoadingHomeConfig) {
            // request for servers
            sPlayerActivity.mLoadingHomeConfig = true;
            runSafelyOnUiThread(new HomeContentRunnable());
        }
        return result;
    }

    public static String getDataFilesDir() {
        return sPlayerActivity.getFilesDir().getAbsolutePath();
    }

    /**
     * Drops the runnable when no instance exists. Otherwise it wraps the runnable in SafeRunnable
     * and hands it to runOnUiThread, which runs it immediately when called on the UI thread and
     * posts it otherwise.
     */
    protected static void runSafelyOnUiThread(Runnable runnable) {
        Activity activity = sPlayerActivity;
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new SafeRunnable(runnable));
    }

    public static void logEvent(String eventName) {
        FbEventHelper.logEvent(sPlayerActivity.mEventLogger, eventName);

    }

    public static void logEvent(String eventName, String paramsName, String paramsValue) {
        FbEventHelper.logEventWithParams(sPlayerActivity.mEventLogger, eventName, paramsName,
                paramsValue);
    }

    public static boolean getRemoveAdsUnlocked() {
        return sPlayerActivity.mIsRemoveAdsUnlocked;
    }

    public static boolean isVungleFucOpen() {
        return false;
    }

    public static void purchaseSuccess(String purchaseType) {
    }

    public static boolean isUserBehaviorLogEnable() {
        return RemoteConfigHelper.isUserBehaviorLogEnable();
    }

    /**
     * Posts six HapticFeedbackRunnable calls at 30, 60, 90, 120, 150 and 180 ms through a Handler
     * on the calling thread, which therefore needs a Looper. Nothing is posted without an instance
     * or the hidden view.
     */
    public static void performHapticFeedback() {
        if (sPlayerActivity != null && sPlayerActivity.hiddenView != null) {
            for (int i = 1; i <= 6; i++) {
                new Handler().postDelayed(new HapticFeedbackRunnable(), i * 30);
            }
        }
    }

    /**
     * Returns the display density of the current instance, or 160 when no instance exists.
     */
    private static float getScreenDensity() {
        DisplayMetrics metrics = new DisplayMetrics();
        Activity activity = sPlayerActivity;
        if (activity != null) {
            activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            return metrics.density;
        }
        return 160.0f;
    }

    // shifts the characters of the escaped text backwards by 15
    public static byte[] EUD(byte[] src) {
        // Decodes src with the default charset, escapes the text through AppUtils, scrambles the
        // escaped text, and encodes the result back with the default charset.
        String str = ByteScrambler.scramble(AppUtils.unicodeEscapedWithCjk(new String(src)), -15);
        return str.getBytes();
    }

    // shifts the characters of the escaped text forwards by 15
    public static byte[] EUDD(byte[] src) {
        // Same escaping and charset handling as EUD, with the opposite shift.
        String str = ByteScrambler.scramble(AppUtils.unicodeEscapedWithCjk(new String(src)), 15);
        return str.getBytes();
    }

    public static String getAndroidUuid() {
        String uuid = DeviceInfo.getAndroidId(sPlayerActivity);
        // Returns the literal "null" rather than null or an empty string when no id is available.
        return TextUtils.isEmpty(uuid) ? "null" : uuid;
    }

    public static String getVersionName() {
        return Utility.getAppVersionName(sPlayerActivity);
    }

    public static boolean isFromMissionNotify() {
        // Only categories 6, 7 and 8 count here. mNtfId keeps its value across later launches that
        // do not come from a notification, so the answer can outlast the launch that set it.
        return mNtfId == 8 || mNtfId == 6 || mNtfId == 7;
    }

    public static boolean isFromDailyChallengeNotify() {
        return mNtfId == 9;
    }

    public static void syncTimestamp() {
        // Runs a background ServerTimeTask, and a ServerTimeSyncListener receives its result.
        new ServerTimeTask(sPlayerActivity, new ServerTimeSyncListener()).execute();
    }
    /**
     * Does nothing when no instance exists.
     */
    public static void hideAndroidSplash() {
        UnityPlayerActivity context = UnityPlayerActivity.sPlayerActivity;
        if (context != null) {
            context.onHideSplash();
        }
    }


    /**
     * Stops and releases the player, then clears the field so that a second call does nothing.
     */
    final void stopSound() {
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer.release();
            mPlayer = null;
        }
    }

    /**
     * Keeps one layout for reuse and first detaches it from its FrameLayout parent, because a view
     * that still has a parent cannot be added again.
     */
    private void prepLayout() {
        if (mLayout == null) {
            mLayout = new RelativeLayout(this);
        } else {
            FrameLayout parent = (FrameLayout) mLayout.getParent();
            if (parent != null) {
                parent.removeView(mLayout);
            }
        }
        mLayout.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Multi-character key events go straight to the player; other key events follow normal
        // dispatch, which reaches onKeyDown and onKeyUp below.
        if (event.getAction() == KeyEvent.ACTION_MULTIPLE) {
            return mUnityPlayer.injectEvent(event);
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public BillingManager getBillingManager() {
        return mBillingManager;
    }

    @Override
    public void notifyBillingManagerReady() {
        mBillingManagerIsReady = true;
        querySkuDetails();
        queryPurchases();
    }

    @Override
    public void onPurchaseSuccess(String sku) {
        SharedPreferences prefs = MyApplication.instance.getPlayerPrefs();
        int totalIapCount = prefs.getInt("iap_pack_count", 0) + BillingProducts.getPackCount(sku);
        prefs.edit().putInt("iap_pack_count", totalIapCount).apply();
        if (BillingProducts.getNoAdsSkus().contains(sku)) {
            mIsRemoveAdsUnlocked = true;
            SharedPrefs.putBoolean(getApplicationContext(), "removed_ad", true);
        }
    }

    private void queryPurchases() {
        if (mBillingManager != null) {
            mBillingManager.queryPurchases();
        }
    }

    private void querySkuDetails() {
        if (mBillingManager == null) {
            return;
        }
        // Asks for in-app sku details; the results go to a SkuDetailsListener that holds this
        // activity.
        mBillingManager.querySkuDetails(BillingClient.SkuType.INAPP, BillingProducts.getInAppSkus(),
                new SkuDetailsListener(this));
    }

    /**
     * Starts the background verification, keeps the listener, then posts a timeout message
     * carrying the product id, which mVerifyHandler receives after 5000 ms.
     */
    public void verifyIap(int verifyType, String payload, String productId,
            PaymentManager.VerifyResultListener listener) {
        new PurchaseVerifyTask(this, verifyType, payload, productId, listener).execute();
        mVerifyListener = listener;
        Message message = new Message();
        message.what = MSG_VERIFY_IAP_TIMEOUT;
        message.obj = productId;
        mVerifyHandler.sendMessageDelayed(message, REQ_VERIFY_IAP_TIMEOUT);
    }

    /**
     * EventBus delivers this on the main thread. A non-empty keyword is stored, which is what
     * getUserKeyword later returns, logged through both analytics helpers, and sent to the game
     * object at the named path.
     */
    public void onEventMainThread(KeywordEvent event) {
        if (event == null) {
            return;
        }
        String keyword = event.keyword;
        if (!TextUtils.isEmpty(keyword)) {
            MyApplication.instance.getPlayerPrefs().edit()
                    .putString("SP_FIRST_LAUNCHER_KEYWORD", keyword).apply();
            Bundle bundle = new Bundle();
            bundle.putString("keyword", keyword);
            FirebaseAnalyticsHelper.getInstance(sPlayerActivity).sendEvent("UserKeyword", bundle,
                    "keyword", keyword);
            AnalyticsHelper.sendEvents("UserKeyword", keyword, "");
            UnityPlayer.UnitySendMessage("GameMaster(Clone)/BridgeChecker", "OnReferKeyword",
                    keyword);
        }
    }

    /**
     * Ad callbacks are relayed to the game by ad id; both a plain close and a reward close are
     * reported as closed.
     */
    public void onEventMainThread(AdRewardEvent event) {
        UnityAdBridge.onAdRewarded(event.adId);
    }

    public void onEventMainThread(AdClosedEvent event) {
        UnityAdBridge.onAdClosed(event.adId);
    }

    public void onEventMainThread(RewardClosedEvent event) {
        UnityAdBridge.onAdClosed(event.adId);
    }

    public void onEventMainThread(ClickEvent event) {
        UnityAdBridge.onAdClicked(event.placement);
    }

    @Override
    protected void onDestroy() {
        // Clears the static state first so that static entry points stop reaching this activity
        // during teardown.
        mIsFromNtf = false;
        sPlayerActivity = null;
        stopSound();

        try {
            // A SecurityException while quitting the player is ignored so that the rest of
            // teardown still runs.
            mUnityPlayer.quit();
        } catch (SecurityException e) {
        }

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        if (mBillingManager != null) {
            mBillingManager.destroy();
            mBillingManager = null;
        }

        // Cancels the pending splash progress step so it cannot run after destroy.
        if (delayHandler != null) {
            delayHandler.removeCallbacks(delayRunnable);
            delayHandler = null;
            delayRunnable = null;
        }
        super.onDestroy();
        onHideSplash();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (callbackManager != null) {
            // Pass the activity result to the login button.
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    // Pause Unity
    @Override
    protected void onPause() {
        super.onPause();
        // The player is paused after the base call, and the last play time is stored in
        // milliseconds in the package's v2 player prefs file.
        mUnityPlayer.pause();
        mIsRunning = false;
        getSharedPreferences(getPackageName() + ".v2.playerprefs", MODE_PRIVATE)
                .edit().putLong("last_play_time", System.currentTimeMillis())
                .apply();
    }

    // Resume Unity
    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Re-queries purchases only when the billing response code is 0, the OK code in
            // BillingClient. An IllegalArgumentException anywhere in this block skips the
            // remaining steps.
            if (mBillingManager != null && mBillingManager.getResponseCode() == 0) {
                try {
                    mBillingManager.queryPurchases();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
            mUnityPlayer.resume();
            mIsRunning = true;
            queryUserTag(false);
        } catch (IllegalArgumentException e) {
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        mUnityPlayer.start();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mUnityPlayer.stop();
    }

    @Override
    public void onConfigurationChanged(Configuration c) {
        super.onConfigurationChanged(c);
        mUnityPlayer.configurationChanged(c);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        mUnityPlayer.windowFocusChanged(hasFocus);
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Only the running-critical level is forwarded, while onLowMemory below always forwards.
        if (level == TRIM_MEMORY_RUNNING_CRITICAL) {
            mUnityPlayer.lowMemory();
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mUnityPlayer.lowMemory();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Key and motion input goes to the player, and its return value decides whether the event
        // counts as handled.
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        return mUnityPlayer.injectEvent(event);
    }

    /**
     * Acts only while both splash views exist: it cancels the pending progress step and hides the
     * splash on the UI thread of UnityPlayer.currentActivity. Any exception is swallowed.
     */
    public void onHideSplash() {
        try {
            if (spView != null && progressbar != null) {
                if (delayHandler != null && delayRunnable != null) {
                    delayHandler.removeCallbacks(delayRunnable);
                    delayHandler = null;
                    delayRunnable = null;
                }
                UnityPlayer.currentActivity.runOnUiThread(new HideSplashRunnable(this));
            }
        } catch (Exception e) {
        }
    }

    @SuppressLint("NewApi")
    public void onShowSplash() {
        // Runs its setup only once, because spView is set on the first call.
        if (spView != null) {
            return;
        }
        spView = (RelativeLayout) findViewById(R.id.splash);
        progressbar = (ProgressBar) findViewById(R.id.progress_loading);
        Random rand = new Random();
        // For example, nextInt(30) returning 12 makes the animation run from 0 to 62 over 1.2 s.
        firstPoint = rand.nextInt(30) + 50;
        ValueAnimator va = ValueAnimator.ofInt(0, firstPoint).setDuration(1200);
        va.setInterpolator(new AccelerateDecelerateInterpolator());
        va.addUpdateListener(new ProgressUpdateListener(this));
        va.start();
        Handler handler = new Handler();
        Runnable runnable = new SoundPlayRunnable(this);
        // The splash sound starts after 100 ms, and ProgressAnimationStarter runs after 10 s
        // unless onHideSplash or onDestroy cancels it.
        handler.postDelayed(runnable, 100);
        delayHandler = new Handler();
        delayRunnable = new ProgressAnimationStarter(this);
        delayHandler.postDelayed(delayRunnable, 10 * 1000);
    }

    final void playSound() {
        // Plays the splash clip at 30% volume on both channels, and mPlayer keeps it so that
        // stopSound can release it.
        mPlayer = MediaPlayer.create(sPlayerActivity, R.raw.splash);
        mPlayer.setVolume(0.3f, 0.3f);
        mPlayer.start();
    }

    final void purchase(String sku, String developerPayload) {
        // Reports an immediate failure through PaymentManager when billing is not ready; otherwise
        // it marks the purchase as pending before launching the flow.
        if (!mBillingManagerIsReady) {
            mBillingUpdater.sendFailure();
            return;
        }
        mBillingUpdater.markPending();
        mBillingManager.initiatePurchaseFlow(sku, developerPayload);
    }

    public static String getSkuPrice(String sku) {
        // Returns the formatted price text, or null when no details have arrived for the sku.
        String result = null;
        if (sPlayerActivity.mSkuPrices != null &&
                sPlayerActivity.mSkuPrices.get(sku) != null) {
            result = sPlayerActivity.mSkuPrices.get(sku).getPrice();
        }
        return result;
    }

    public static SkuDetails getSkuDetails(String sku) {
        SkuDetails skuDetails = null;
        if (sPlayerActivity.mSkuPrices != null &&
                sPlayerActivity.mSkuPrices.get(sku) != null) {
            skuDetails = sPlayerActivity.mSkuPrices.get(sku);
        }
        return skuDetails;
    }

    public static String getUserKeyword() {
        SharedPreferences prefs = MyApplication.instance.getPlayerPrefs();
        // Returns an empty string until a KeywordEvent stores a keyword.
        return prefs.getString("SP_FIRST_LAUNCHER_KEYWORD", "");
    }

    public static void recordFirstWin() {
    }

    public static void queryUserTag(boolean queryTagAndLevelCf) {
    }

}
