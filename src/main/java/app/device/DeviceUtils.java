/*
 * Collects device and app identifiers and packs them into a Base64-encoded JSON payload.
 * collectDeviceInfo gathers the advertising id from IdStore, the Android ID, a persistent UUID
 * from shared preferences, the app version code, SDK level, model, network class and SIM operator.
 * buildPayload serializes that set of values. runWhenIdReady calls its listener at once if IdStore
 * already holds an id; otherwise it starts DeviceInfoTask on a new thread. fetchAdvertisingId
 * tries the Play services client first and AdIdProvider second, saving whichever result it gets
 * into IdStore.
 */
package app.device;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Pair;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import ad.offers.network.AdIdProvider;
import app.codec.Base64Codec;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.util.UUID;

import org.json.JSONObject;

public class DeviceUtils {

    public static String getAndroidId(Context context) {
        // "no" is returned only when the settings lookup throws; a null result from the provider
        // is passed back as is.
        String androidId = "no";
        try {
            androidId = Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
        }
        return androidId;
    }

    public static String getGaid(Context context) {
        // Without the Play services package, this returns the text "null", which runWhenIdReady
        // treats as having no id.
        if (isGmsInstalled(context)) {
            IdStore tempIdStore = IdStore.getInstance(context);
            return tempIdStore.getGaid();
        }
        return "null";
    }

    public static void fetchAdvertisingId(Context context) {
        try {
            // This call blocks and must not run on the main thread. Any failure, including that
            // one, switches to AdIdProvider.
            AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(context);
            if (info != null) {
                saveAdId(context, info);
            }
        } catch (Exception e1) {
            e1.printStackTrace();
            // fall back to the alternative advertising id client
            try {
                AdIdProvider.AdIdInfo info2 = AdIdProvider.getInfo(context);
                if (info2 != null) {
                    saveAdId(context, info2);
                }
            } catch (Exception e2) {
            }
        }
    }

    public static DeviceInfo collectDeviceInfo(Context context) {
        if (context == null) {
            return null;
        }
        DeviceInfo df = new DeviceInfo();
        df.gaid = getGaid(context);
        df.adid = getAndroidId(context);
        // Only the UUID is kept and the creation time is dropped, though the lookup may still
        // write the time to preferences.
        df.uid = getGuidAndTime(context).first;
        df.appVersion = getAppVersionCode(context);
        df.sdkVersion = String.valueOf(Build.VERSION.SDK_INT);
        df.model = Build.MODEL;
        df.network = getNetworkType(context);
        df.simCode = getSimOperator(context);
        return df;
    }

    public static String getNetworkType(Context context) {
        ConnectivityManager connMgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        // Anything not connected reports "nonetwork", and Wi-Fi is checked before the mobile
        // subtype.
        if (networkInfo != null && networkInfo.isConnected()) {
            if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                return "wifi";
            }
            // Mobile subtypes map to coarse classes, and any subtype not listed gives "Unknown".
            switch (networkInfo.getSubtype()) {
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                    return "2G";
                case 13:
                    return "lte";
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_HSPA:
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                case TelephonyManager.NETWORK_TYPE_UMTS:
                case 14:
                case 15:
                    return "3G";
                default:
                    return "Unknown";
            }
        } else {
            return "nonetwork";
        }
    }

    public static String getSimOperator(Context context) {
        try {
            TelephonyManager telManager = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            // Returns the SIM operator code as the platform gives it, or an empty string if the
            // lookup throws.
            return telManager.getSimOperator();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Returns the stored UUID and its creation time in milliseconds as text, creating and saving
     * both on first use.
     */
    public static Pair<String, String> getGuidAndTime(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(
                "self_analytics", Context.MODE_PRIVATE);
        String uid = prefs.getString("GUID", "");
        String uidTime = "-1";
        // On the first run, a new UUID and the current time are saved together.
        if (uid == null || "".equals(uid)) {
            uid = DeviceUtils.createDeviceUuid(context);
            uidTime = String.valueOf(System.currentTimeMillis());
            prefs.edit().putString("GUID", uid).putString("uuid_time", uidTime)
                    .commit();
        } else if (uid.length() != 36) {
            // A stored id that is not 36 characters long is replaced only in the result. The
            // preference keeps the old value, and the stored time is returned.
            uid = DeviceUtils.createDeviceUuid(context);
            uidTime = prefs.getString("uuid_time", "-1");
        } else {
            uidTime = prefs.getString("uuid_time", "-1");
            // A valid id with no stored time gets the current time saved; for example, "-1"
            // becomes the clock value.
            if (uidTime == null || "-1".equals(uidTime)) {
                uidTime = String.valueOf(System.currentTimeMillis());
                prefs.edit().putString("uuid_time", uidTime).commit();
            }
        }

        return new Pair<String, String>(uid, uidTime);
    }

    public static String getAppVersionCode(Context context) {
        String ver = "";
        try {
            // Stays empty when the package lookup fails.
            ver = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0).versionCode
                    + "";
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return ver;
    }

    public static boolean isGmsInstalled(Context context) {
        PackageManager pm = context.getPackageManager();
        boolean isInstalled = false;
        try {
            // Installation is judged by whether PackageManager knows the Play services package.
            PackageInfo info = pm.getPackageInfo("com.google.android.gms", 0);
            if (info != null) {
                isInstalled = true;
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        return isInstalled;
    }

    public static String createDeviceUuid(Context context) {
        String uuid = null;
        try {
            TelephonyManager telephonyManger = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            final String tmDevice = "";
            final String tmSerial = "";
            // Concatenation turns a null Android ID into the text "null", so a UUID is still
            // produced.
            final String androidId = ""
                    + android.provider.Settings.Secure.getString(
                    context.getContentResolver(),
                    android.provider.Settings.Secure.ANDROID_ID);
            // The high 64 bits come from the Android ID hash and the low 64 bits from two constant
            // strings, so the same Android ID always gives the same UUID.
            UUID deviceUuid = new UUID(androidId.hashCode(),
                    ((long) tmDevice.hashCode() << 32) | tmSerial.hashCode());
            uuid = deviceUuid.toString();
        } catch (Exception e) {
            // Any failure gives an empty string instead of a UUID.
            return "";
        }
        return uuid;
    }

    public static String buildPayload(Context context, String channel) {
        if (context == null) {
            return null;
        }
        try {
            DeviceInfo deviceInfo = DeviceUtils.collectDeviceInfo(context);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("gaid", deviceInfo.gaid);
            // The Android ID is sent only when gaid is empty. The "null" text from getGaid is not
            // empty, so it also leaves adid blank.
            jsonObject.put("adid", TextUtils.isEmpty(deviceInfo.gaid) ? deviceInfo.adid : "");
            jsonObject.put("uid", deviceInfo.uid);
            jsonObject.put("cvc", deviceInfo.appVersion);
            jsonObject.put("chan", channel);
            jsonObject.put("svc", deviceInfo.sdkVersion);
            jsonObject.put("device", deviceInfo.model);
            jsonObject.put("network", deviceInfo.network);
            jsonObject.put("simcode", deviceInfo.simCode);
            // The JSON text is turned into bytes with the platform default charset before Base64
            // encoding. Any exception while building the payload returns null.
            return Base64Codec.encode(jsonObject.toString().getBytes());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Reads the whole stream as text with the platform default charset, 4096 characters at a time.
     * The caller keeps ownership of the stream and must close it.
     */
    public static String readStream(InputStream inputStream) throws IOException {
        InputStreamReader reader = new InputStreamReader(inputStream);
        StringWriter writer = new StringWriter();
        char[] b = new char[0x1000];
        int line;
        // line holds the number of characters read, or -1 at the end of the stream.
        while (-1 != (line = reader.read(b))) {
            writer.write(b, 0, line);
        }
        return writer.toString();
    }


    /**
     * Both overloads store the id and the limit-ad-tracking flag in IdStore the same way; they
     * differ only in the type of the source.
     */
    private static void saveAdId(Context context, AdIdProvider.AdIdInfo info) {
        if (info == null) {
            return;
        }
        String adId = info.getId();
        boolean isLimitAdTrackingEnabled = info.isLimitAdTrackingEnabled();
        IdStore tempIdStore = IdStore.getInstance(context);
        tempIdStore.save(adId, isLimitAdTrackingEnabled);
    }

    private static void saveAdId(Context context, AdvertisingIdClient.Info info) {
        if (info == null) {
            return;
        }
        String adId = info.getId();
        boolean isLimitAdTrackingEnabled = info.isLimitAdTrackingEnabled();
        IdStore tempIdStore = IdStore.getInstance(context);
        tempIdStore.save(adId, isLimitAdTrackingEnabled);
    }


    public static interface OnCompleteListener2 {
        void onComplete();
    }

    public static void runWhenIdReady(Context context,
                                      OnCompleteListener2 listener) {
        String gaid = getGaid(context);
        // An id counts as ready when it is non-empty and not "null" in any letter case. In that
        // case the listener runs at once on the caller's thread.
        if (!TextUtils.isEmpty(gaid)
                && !gaid.equalsIgnoreCase("null")) {
            if (listener != null) {
                listener.onComplete();
            }
            return;
        }
        // Otherwise the work goes to DeviceInfoTask on a new thread, which receives the listener.
        Thread fetchAdvertisingIdThread = new Thread(new DeviceInfoTask(
                context, listener));
        fetchAdvertisingIdThread.start();
    }
}
