/*
 * Application subclass that starts crash reporting, network setup, background sync, analytics and
 * notifications in onCreate, then handles bus events on the main thread. onCreate stores the
 * static instance that createHttpClient reads, so the client can only be built after onCreate has
 * run. The AdHolder handler checks quiet hours and the notification rules, then marks the strategy
 * shown or idle. The other handlers forward events to Unity or request level configuration.
 */
package com.misaza.puzzle.crossword;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;

import app.core.common.event.UserTagEvent;
import app.prefs.TimeUtils;
import app.bean.AdHolder;
import app.bean.ForceUpdateEvent;
import app.bean.ResultBean;
import app.strategy.base.BaseStrategy;
import app.strategy.impl.DailyChallengeStrategy;
import com.misaza.puzzle.crossword.adbridge.LevelBridge;
import com.misaza.puzzle.crossword.analytics.AnalyticsHelper;
import com.misaza.puzzle.crossword.api.interceptor.CacheInterceptorBuilder;
import com.misaza.puzzle.crossword.api.interceptor.DeviceInfoInterceptor;
import com.misaza.puzzle.crossword.notification.UserNotificationManager;
import com.misaza.puzzle.crossword.service.SyncService;
import com.misaza.puzzle.crossword.service.SyncServiceJbS;
import com.misaza.puzzle.crossword.util.NetworkSdkSetup;
import com.misaza.puzzle.crossword.util.Utility;
import com.unity3d.player.UnityPlayer;

import androidx.multidex.MultiDex;
import de.greenrobot.event.EventBus;
import io.fabric.sdk.android.Fabric;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import java.io.File;
import java.util.concurrent.TimeUnit;

public class MyApplication extends Application {

    public static MyApplication instance;
    private static final Interceptor logger = new LoggingInterceptor();

    /**
     * The window counts only when start is less than end, and the end hour is exclusive. For
     * example, with start 1 and end 6, hour 3 gives true and hour 6 gives false. A wrapping window
     * such as 22 to 7 never counts.
     */
    private boolean isWithinQuietHours(BaseStrategy cfg) {
        int hour = TimeUtils.getHour(System.currentTimeMillis());
        int quietStart = cfg.getQuietStart();
        int quietEnd = cfg.getQuietEnd();
        return quietStart < quietEnd && hour >= quietStart && hour < quietEnd;
    }

    private void startSyncService() {
        // On API 26 and above, sync is scheduled through SyncServiceJbS. Older releases start
        // SyncService directly, since Android 8.0 limits starting background services.
        if (Build.VERSION.SDK_INT >= 26) {
            SyncServiceJbS.scheduleSync(this);
        } else {
            startService(new Intent(this, SyncService.class));
        }
    }

    private void initStartupTask() {
        NetworkSdkSetup setup = new NetworkSdkSetup(this);
        setup.initialize();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex must be installed here, before any class from a secondary dex file is loaded.
        MultiDex.install(this);
    }

    public SharedPreferences getPlayerPrefs() {
        // The file name is the package name plus a fixed suffix, readable only by this app.
        return this.getSharedPreferences(getPackageName() + ".v2.playerprefs", MODE_PRIVATE);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Fabric.with(this, new com.crashlytics.android.Crashlytics());
        // createHttpClient reads this field, so it stays null until this line runs.
        instance = this;
        Utility.recordInstallTime();
        initStartupTask();
        startSyncService();
        AnalyticsHelper.getInstance(this);
        // Registration routes each posted AdHolder, ResultBean, UserTagEvent and ForceUpdateEvent
        // to the matching onEventMainThread method on the main thread.
        EventBus.getDefault().register(this);
        UserNotificationManager.Init();
    }

    public void onEventMainThread(AdHolder adHolder){
        if (adHolder == null){
            return;
        }
        DailyChallengeStrategy strategy = adHolder.strategy;

        if (strategy != null) {
            // Inside quiet hours the strategy is marked idle and no notification is considered.
            if (isWithinQuietHours(strategy)) {
                adHolder.strategy.markIdle();
                return;
            }
        }
        UserNotificationManager.Init();
        if (UserNotificationManager.isNotificationOn()) {
            // Without a strategy, zero is passed for the level and both awake hours.
            if (UserNotificationManager.shouldShowNotification(
                    this,
                    strategy == null ? 0 : strategy.getLevel(),
                    strategy == null ? 0 : strategy.getAwakeHour1(),
                    strategy == null ? 0 : strategy.getAwakeHour2()
            )) {
                int id = UserNotificationManager.getNtfType();
                UserNotificationManager.showNtfOfType(id);
                AnalyticsHelper.sendRealTimeEvents("ws_ntf", String.valueOf(id), "show");
                if (strategy != null) {
                    adHolder.strategy.markShown();
                }
            } else if (strategy != null) {
                adHolder.strategy.markIdle();
            }
        }
    }
    
    /**
     * The network checker is handed to the cache interceptor builder, with responses allowed to be
     * 30 minutes old. Calling this before onCreate fails, because instance is dereferenced.
     */
    public static OkHttpClient createHttpClient() {
        NetworkAvailabilityChecker checker = new NetworkAvailabilityChecker();
        OkHttpClient.Builder base = new OkHttpClient.Builder();
        CacheInterceptorBuilder builder = CacheInterceptorBuilder.create(base);
        builder.setMaxAge(30L, TimeUnit.MINUTES);
        builder.setNetworkChecker(checker);
        OkHttpClient.Builder clientBuilder = builder.build();
        File cacheDirectory = new File(instance.getCacheDir(), ".cache");
        // Disk cache under the app cache directory, capped at 10 × 1024 × 1024 = 10,485,760 bytes.
        okhttp3.Cache cache = new okhttp3.Cache(cacheDirectory, 10 * 1024 * 1024);
        clientBuilder.readTimeout(10000L, TimeUnit.MILLISECONDS);
        clientBuilder.connectTimeout(5000L, TimeUnit.MILLISECONDS);
        clientBuilder.addInterceptor(new DeviceInfoInterceptor(instance.getApplicationContext()));
        clientBuilder.cache(cache);
        return clientBuilder.build();
    }

    public void onEventMainThread(ResultBean result){
        if (result != null) {
            // Any non-null result sends an empty OnReUpdate message to the Unity object at this
            // path.
            UnityPlayer.UnitySendMessage("GameMaster(Clone)/BridgeChecker", "OnReUpdate", "");
        }
    }

    public void onEventMainThread(UserTagEvent event){
        if (event != null){
            // The user tag query runs before the level configuration request.
            UnityPlayerActivity.queryUserTag(true);
            LevelBridge.reqLevelCf();
        }
    }

    public void onEventMainThread(ForceUpdateEvent event){
        // Events without forceUpdate set are ignored.
        if (event != null && event.forceUpdate){
            LevelBridge.reqLevelCf();
        }
    }
}
