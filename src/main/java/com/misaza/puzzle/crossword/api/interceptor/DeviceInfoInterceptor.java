/*
 * Adds a header to each outgoing OkHttp request, rebuilt for every request, whose value is a JSON
 * record of device, app, install and referrer details. Install, first-run and server-source values
 * are read from BasePrefs. The advertising id and source come from AppUtils' cached strings when
 * the first one is present. On any failure the header value becomes the literal text "null".
 */
package com.misaza.puzzle.crossword.api.interceptor;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import app.prefs.AppUtils;
import app.prefs.BasePrefs;
import app.prefs.DeviceInfo;

import app.codec.Base64Codec;
import app.codec.ByteScrambler;
import app.channel.ChannelInfo;

import com.yz.common.ads.ReferrerInfo;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;
import java.util.Locale;

import org.json.JSONObject;

public class DeviceInfoInterceptor implements Interceptor {

    Context context;

    public DeviceInfoInterceptor(Context context) {
        this.context = context;
    }

    public static long getFirstRunTime(Context context) {
        return BasePrefs.getInstance(context).getInstallTime();
    }

    public static String getServerSource(Context context) {
        return BasePrefs.getInstance(context).getSourceReturnFromServer();
    }


    // Collects device details into JSON and returns it scrambled and encoded.
    private static String buildDeviceInfo(Context context) {
        try {
            String[] cachedIds = AppUtils.getCachedStrings(context);
            // cachedIds is read at index 0 and 1. When index 0 is empty, gd and ss both fall back
            // to fresh lookups of the advertising id and the server source.
            boolean isGaidEmpty = TextUtils.isEmpty(cachedIds[0]);
            String uuid = DeviceInfo.getUuid(context);

            JSONObject o = new JSONObject();
            o.put("sv", Build.VERSION.SDK_INT);
            o.put("de", Build.MODEL);
            o.put("ud", uuid);
            o.put("cn", ChannelInfo.getChannel(context));
            o.put("cv", DeviceInfo.getClientVersion(context));
            o.put("ad", "");
            o.put("gd", isGaidEmpty ? DeviceInfo.getAdvertisingId(context) : cachedIds[0]);
            o.put("nt", DeviceInfo.getNetworkType(context));
            // "it" gets getInstallTime, which reads the server-source time, while "li" gets
            // getFirstRunTime, which reads the stored install time.
            o.put("it", getInstallTime(context));
            o.put("li", getFirstRunTime(context));
            o.put("hf", AppUtils.isRestrictedRegion(context) ? 1 : 0);
            o.put("iv", BasePrefs.getInstance(context).getInstalledVersionCode());
            o.put("hl", Locale.getDefault().toString());
            String referrerInfo = ReferrerInfo.getReferrer(context);
            // A null or empty referrer is stored as an empty string, so the rs key is always
            // present; ss below follows the same rule.
            if (!TextUtils.isEmpty(referrerInfo)) {
                o.put("rs", referrerInfo);
            } else {
                o.put("rs", "");
            }
            String source = isGaidEmpty ? getServerSource(context) : cachedIds[1];
            if (!TextUtils.isEmpty(source)) {
                o.put("ss", source);
            } else {
                o.put("ss", "");
            }

            // The steps run in a fixed order: escape the JSON text, scramble it, convert it to
            // bytes in the platform default charset, then Base64-encode.
            return Base64Codec.encode(ByteScrambler.scramble(AppUtils.unicodeEscapedWithCjk(o.toString()), 0xF).getBytes());
        } catch (Exception e) {
            e.printStackTrace();
            // Returns text rather than throwing, so the request still proceeds with the header
            // set.
            return "null";
        }
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();
        Headers headers = originalRequest.headers();
        Headers.Builder headerBuilder = headers.newBuilder();
        Request.Builder requestBuilder = originalRequest.newBuilder();
        // set replaces any existing header of the same name instead of adding a second one; the
        // header name is Base64-decoded on every request.
        headerBuilder.set(Base64Codec.decode("WC1Qb3dlci1CeQ==", "utf8"), buildDeviceInfo(context));
        requestBuilder.headers(headerBuilder.build());
        Request request = requestBuilder.build();
        return chain.proceed(request);
    }

    public static long getInstallTime(Context context) {
        return BasePrefs.getInstance(context).getSourceFromServerTime();
    }
}
