package com.yz.base.ptoes;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import app.prefs.BasePrefs;
import app.prefs.DeviceInfo;
import app.referrer.ReferrerInitializer;
import app.strategy.base.InstallTimeSync;

import java.util.concurrent.Executors;

public class MgBSS extends IntentService {
    public MgBSS() {
        super("Sync");
    }

    public static void syncAll(Context context) {
        String processName = DeviceInfo.getProcessName(context.getApplicationContext());
        if (processName != null && processName.contains(":")) return;
        scheduleInstallSync(context);
        refreshConfigs(context, false);
        scheduleUpdateCheck(context);
    }

    /**
     * 最多每15分钟刷新一次配置
     */
    public static void syncInstallTime(Context context) {
        BasePrefs prefs = BasePrefs.getInstance(context);
        long connectTime = prefs.getConnectRetryTime();
        if (System.currentTimeMillis() - connectTime > 15 * 60 * 1000) {
            InstallTimeSync.refreshConfig(context);
            prefs.setConnectRetryTime(System.currentTimeMillis());
        }
    }

    public static void scheduleInstallSync(Context context) {
        Executors.newCachedThreadPool().execute(new InstallSyncTask(context));
    }

    public static void scheduleUpdateCheck(Context context) {
        Executors.newCachedThreadPool().execute(new UpdateCheckTask(context));
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        syncAll(this);
    }

    public static void refreshConfigs(Context context, boolean force) {
        ReferrerInitializer.getInstance().refreshConfigs(context, force);
    }
}
