package com.yz.common.ads;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import app.prefs.AppUtils;
import app.prefs.BasePrefs;

public class AdwHelper {
    public static String adwAppId;
    public static String adwSecret;

    /**
     * 设置存储Adw检测状态
     */
    public static void setAdwChecked(Context context, boolean value) {
        if (context == null) return;
        BasePrefs.getInstance(context).setBoolean("is_check_adwcvt", value);
    }

    /**
     * 获取上次存储的检测状态
     */
    public static boolean isAdwChecked(Context context) {
        if (context == null) return false;
        return BasePrefs.getInstance(context).getBoolean("is_check_adwcvt", false);
    }

    /**
     * 自增请求次数
     */
    public static void incrementRequestTimes(Context context) {
        int times = getRequestTimes(context);
        ++times;
        BasePrefs.getInstance(context).setInt("adw_request_times", times);
    }

    /**
     * 根据次数获取下次执行时间间隔
     */
    public static void scheduleRequest(Context context) {
        int times = getRequestTimes(context);
        long interval = 60 * 1000;
        switch (times) {
            case 1: interval = 60 * 1000; break;
            case 2: interval = 60 * 3 * 1000; break;
        }
        AlarmManager alarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, ADWReceiver.class);
        PendingIntent pi = PendingIntent.getBroadcast(context, 0, intent, 0);
        alarm.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + interval, pi);
    }

    /**
     * 获取adw请求次数
     */
    public static int getRequestTimes(Context context) {
        return BasePrefs.getInstance(context).getInt("adw_request_times", 0);
    }

    /**
     * 请求检测
     */
    public static void requestCheck(Context context, boolean force) {
        if (!force) {
            if (isAdwChecked(context)) return;
            if (AppUtils.getLastPlayTime(context) > 0) return;
            if (System.currentTimeMillis() - AppUtils.getInstallTime(context) > 24 * 3600 * 1000)
                return;
        }
        if (getRequestTimes(context) >= 3) return;
        new AdwCheckThread(force, context).start();
    }
}
