/*
 * Builds the value for the device-info header that the request classes attach. It gathers SDK
 * level, model, IDs, channel, app version, network type, stored times, a region flag, installed
 * version, locale, referrer, source and optional user-group tags into a JSONObject. The JSON text
 * is escaped, scrambled with offset 15 and Base64-encoded. The three getters read stored values
 * from BasePrefs, which also feed the "it", "li" and "ss" fields.
 */
package com.misaza.puzzle.crossword.service;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import app.channel.ChannelInfo;
import app.codec.Base64Codec;
import app.codec.ByteScrambler;
import app.prefs.AppUtils;
import app.prefs.BasePrefs;
import app.prefs.DeviceInfo;

import com.misaza.puzzle.crossword.analytics.AnalyticsHelper;
import com.yz.common.ads.ReferrerInfo;

import java.util.Locale;

import org.json.JSONObject;

public class DeviceInfoHelper {

    /**
     * Returns BasePrefs.getSourceFromServerTime, not BasePrefs.getInstallTime; that value is
     * returned by getFirstRunTime.
     */
    public static long getInstallTime(Context context ) {
        BasePrefs prefs = BasePrefs.getInstance(context);
        return prefs.getSourceFromServerTime();
    }

    public static long getFirstRunTime(Context context) {
        BasePrefs prefs = BasePrefs.getInstance(context);
        return prefs.getInstallTime();
    }

    public static String getServerSource(Context context) {
        BasePrefs prefs = BasePrefs.getInstance(context);
        return prefs.getSourceReturnFromServer();
    }

    public static String buildEncodedDeviceInfo(Context context) {
        try {
            String[] cached = AppUtils.getCachedStrings(context);
            // When the first cached string is empty, the ID comes from DeviceInfo.getDeviceId and
            // the source comes from server prefs. Otherwise cached[0] and cached[1] are used, so
            // the array needs at least two entries.
            boolean fetch = TextUtils.isEmpty(cached[0]);
            String adId = fetch ? DeviceInfo.getDeviceId(context) : cached[0];
            JSONObject deviceInfo = new JSONObject();
            String uid = DeviceInfo.getUniqueId(context);
            deviceInfo.put("sv", Build.VERSION.SDK_INT);
            deviceInfo.put("de", Build.MODEL);
            deviceInfo.put("ud", uid);
            deviceInfo.put("cn", ChannelInfo.getChannel(context));
            deviceInfo.put("cv", DeviceInfo.getAppVersion(context));
            // "ad" is filled only when adId is empty: adId "" gives ad set to the advertising ID
            // and gd set to "". A non-empty adId gives ad "" and gd set to adId.
            deviceInfo.put("ad", TextUtils.isEmpty(adId) ? DeviceInfo.getAdvertisingId(context) : "");
            deviceInfo.put("gd", adId);
            deviceInfo.put("nt", DeviceInfo.getNetworkType(context));
            deviceInfo.put("it", getInstallTime(context));
            deviceInfo.put("li", getFirstRunTime(context));
            deviceInfo.put("hf", AppUtils.isRestrictedRegion(context) ? 1 : 0);
            deviceInfo.put("iv", BasePrefs.getInstance(context).getInstalledVersionCode());
            deviceInfo.put("hl", Locale.getDefault().toString());
            String referrer = ReferrerInfo.getReferrer(context);
            // A null or empty referrer is written as "", so the "rs" key is always present.
            if (!TextUtils.isEmpty(referrer)) {
                deviceInfo.put("rs", referrer);
            } else {
                deviceInfo.put("rs", "");
            }
            String source = fetch ? getServerSource(context) : cached[1];
            if (!TextUtils.isEmpty(source)) {
                deviceInfo.put("ss", source);
            } else {
                deviceInfo.put("ss", "");
            }
            // "tags" is added only when the shared group JSON is non-null and has at least one
            // entry.
            if (AnalyticsHelper.mUserGroupJson != null && AnalyticsHelper.mUserGroupJson.length() > 0) {
                deviceInfo.put("tags", AnalyticsHelper.mUserGroupJson);
            }
            String sz = deviceInfo.toString();
            // The order matters: escape first, then scramble with offset 15, then Base64 the bytes
            // in the platform default charset.
            sz = AppUtils.unicodeEscapedWithCjk(sz);
            sz = ByteScrambler.scramble(sz, 15);
            return Base64Codec.encode(sz.getBytes());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "null";
    }
}
