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

import e.E;
import e.I;

import java.io.File;
import java.util.concurrent.TimeUnit;

public class MyApplication extends Application {

    public static MyApplication instance;
    private static final E logger = new LoggingInterceptor();

    private boolean isWithinQuietHours(BaseStrategy cfg) {
        int hour = TimeUtils.getHour(System.currentTimeMillis());
        int quietStart = cfg.getWeight();
        int quietEnd = cfg.getDailyLimit();
        return quietStart < quietEnd && hour >= quietStart && hour < quietEnd;
    }

    private void startSyncService() {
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
        a.n.a_2.a(this);
    }

    public SharedPreferences getPlayerPrefs() {
        return this.getSharedPreferences(getPackageName() + ".v2.playerprefs", 0);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        d.a.a.a.f_2.a(this, new com.crashlytics.android.Crashlytics());
        instance = this;
        Utility.recordInstallTime();
        initStartupTask();
        startSyncService();
        AnalyticsHelper.getInstance(this);
        c.a.a.e_2.a().c(this);
        UserNotificationManager.Init();
    }

    public void onEventMainThread(AdHolder adHolder){
        if (adHolder == null){
            return;
        }
        DailyChallengeStrategy strategy = adHolder.adConfig;

        if (strategy != null) {
            if (isWithinQuietHours(strategy)) {
                adHolder.adConfig.markIdle();
                return;
            }
        }
        UserNotificationManager.Init();
        if (UserNotificationManager.isNotificationOn()) {
            if (UserNotificationManager.shouldShowNotification(
                    this,
                    adHolder.adConfig.getLevel(),
                    adHolder.adConfig.getAwakeHour1(),
                    adHolder.adConfig.getAwakeHour2()
            )) {
                int id = UserNotificationManager.getNtfType();
                UserNotificationManager.showNtfOfType(id);
                AnalyticsHelper.sendRealTimeEvents("ws_ntf", String.valueOf(id), "show");
                adHolder.adConfig.markShown();
            } else {
                adHolder.adConfig.markIdle();
            }
        }
    }
    
    public static I createHttpClient() {
        NetworkAvailabilityChecker checker = new NetworkAvailabilityChecker();
        I.a_2 base = new I.a_2();
        CacheInterceptorBuilder builder = CacheInterceptorBuilder.create(base);
        builder.setMaxAge(30L, TimeUnit.MINUTES);
        builder.setNetworkChecker(checker);
        I.a_2 builder2 =  builder.build();
        File cacheDirectory = new File(instance.getCacheDir(), ".cache");
        e.f_2 cache = new e.f_2(cacheDirectory, 10 * 1024 * 1024);
        builder2.b(10000L, TimeUnit.MILLISECONDS);
        builder2.a(5000L, TimeUnit.MILLISECONDS);
        builder2.a(new DeviceInfoInterceptor(instance.getApplicationContext()));
        builder2.a(cache);
        return builder2.a();
    }

    public void onEventMainThread(ResultBean result){
        if (result != null) {
            UnityPlayer.UnitySendMessage("GameMaster(Clone)/BridgeChecker", "OnReUpdate", "");
        }
    }

    public void onEventMainThread(UserTagEvent event){
        if (event != null){
            UnityPlayerActivity.queryUserTag(true);
            LevelBridge.reqLevelCf();
        }
    }

    public void onEventMainThread(ForceUpdateEvent event){
        if (event != null && event.forceUpdate){
            LevelBridge.reqLevelCf();
        }
    }
}
