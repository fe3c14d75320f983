package app.prefs;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Process;

import app.device.DeviceUtils;

/**
 * The device values the requests put into their headers; what DeviceUtils computes is taken from it.
 */
public class DeviceInfo {
    private static Context appContext;

    /**
     * Only the application context is kept, so the static field holds no activity. The channel is
     * not stored.
     */
    public static void init(Context context, String channel) {
        appContext = context.getApplicationContext();
    }

    /**
     * The uid, unique id, uuid and user code all return the first half of the pair from
     * DeviceUtils.getGuidAndTime.
     */
    public static String getUid(Context context) {
        return DeviceUtils.getGuidAndTime(context).first;
    }

    public static String getUniqueId(Context context) {
        return getUid(context);
    }

    public static String getUuid(Context context) {
        return getUid(context);
    }

    public static String getUserCode(Context context) {
        return getUid(context);
    }

    /**
     * The device code and the adid both return the Android id.
     */
    public static String getDeviceCode(Context context) {
        return getAndroidId(context);
    }

    public static String getAndroidId(Context context) {
        return DeviceUtils.getAndroidId(context);
    }

    public static String getAdid(Context context) {
        return getAndroidId(context);
    }

    /**
     * The device id and the advertising id both return the gaid.
     */
    public static String getGaid(Context context) {
        return DeviceUtils.getGaid(context);
    }

    public static String getDeviceId(Context context) {
        return getGaid(context);
    }

    public static String getAdvertisingId(Context context) {
        return getGaid(context);
    }

    public static int getVersionCode(Context context) {
        // A missing or non-numeric version code throws NumberFormatException and yields 0.
        try {
            return Integer.parseInt(DeviceUtils.getAppVersionCode(context));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * All three version getters return the same raw string that getVersionCode parses.
     */
    public static String getClientVersion(Context context) {
        return DeviceUtils.getAppVersionCode(context);
    }

    public static String getClientVersionCode(Context context) {
        return DeviceUtils.getAppVersionCode(context);
    }

    public static String getAppVersion(Context context) {
        return DeviceUtils.getAppVersionCode(context);
    }

    public static String getNetworkType(Context context) {
        return DeviceUtils.getNetworkType(context);
    }

    public static String getSimCode(Context context) {
        return DeviceUtils.getSimOperator(context);
    }

    /** 1 when the system is in night mode, else 0. */
    public static int getSystemMode(Context context) {
        // The mask keeps only the night bits of uiMode, so an undefined night mode counts as 0.
        int mode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return mode == Configuration.UI_MODE_NIGHT_YES ? 1 : 0;
    }

    public static float getScreenDensity() {
        // Before init runs, the density falls back to 1.0, the baseline scale.
        return appContext == null ? 1.0f : appContext.getResources().getDisplayMetrics().density;
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            // Flags of 0 ask for no extra package details. A package that is not installed throws,
            // and this returns false.
            return context.getPackageManager().getPackageInfo(packageName, 0) != null;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // Only a connected active network counts. Having no active network gives false.
        return info != null && info.isConnected();
    }

    public static String getProcessName(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
                if (info.pid == Process.myPid()) {
                    return info.processName;
                }
            }
        }
        // When no process matches this pid, the package name is returned, which is the default
        // process name.
        return context.getPackageName();
    }
}
