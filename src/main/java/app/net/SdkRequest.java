/*
 * Builds JSON requests that carry an identifying header. Every factory method ends in
 * buildRequest, which sets a JSON body, a JSON response handler, JSON content and accept types,
 * and gzip encoding. It then adds a header chosen by auth type: buildTokenPayload for TOKEN or
 * buildBaseInfo for BASE_IF. Both payload builders put device, locale, channel and network values
 * into a JSONObject, then apply globalParams and finally the caller's extras. Later puts replace
 * earlier ones, so extras win on clashing keys. Both builders return the string "null" if anything
 * throws.
 */
package app.net;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import app.channel.ChannelInfo;
import app.codec.Base64Codec;
import app.codec.ByteScrambler;
import app.http.client.ApiRequest;
import app.prefs.AppUtils;
import app.prefs.BasePrefs;
import app.prefs.DeviceInfo;

import com.yz.common.ads.ReferrerInfo;

import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class SdkRequest extends ApiRequest {
    /**
     * Shared by every request on every thread. Its entries are merged after the built-in keys, so
     * an entry named "uid" replaces the computed one.
     */
    public static ConcurrentHashMap<String, String> globalParams = new ConcurrentHashMap<>();

    protected SdkRequest(String path) {
        super(path);
    }

    public static SdkRequest createTokenRequest(Context ctx, Map<String, String> extras) {
        return createTypedRequestWithParams(ctx,
                AppConfig.getSdkHost(), AppConfig.AuthType.TOKEN, extras);
    }

    public static String buildBaseInfo(Context ctx, Map<String, String> extras) {
        try {

            // Index 0 of the cached strings is used as gaid; when it is empty, DeviceInfo supplies
            // it instead.
            String gaid = AppUtils.getCachedStrings(ctx)[0];

            if (TextUtils.isEmpty(gaid)) {
                gaid = DeviceInfo.getGaid(ctx);
            }

            JSONObject root = new JSONObject();
            String uid = DeviceInfo.getUid(ctx);
            root.put("svc", Build.VERSION.SDK_INT);
            root.put("cvc", DeviceInfo.getClientVersionCode(ctx));
            root.put("device", Build.MODEL);
            root.put("uid", uid);
            root.put("chan", ChannelInfo.getChannel(ctx));
            // adid is looked up only when no gaid is available; otherwise it is an empty string.
            root.put("adid", TextUtils.isEmpty(gaid) ? DeviceInfo.getAdid(ctx) : "");
            root.put("gaid", gaid);
            root.put("network", DeviceInfo.getNetworkType(ctx));
            root.put("lang", Locale.getDefault().toString());


            addGlobalParams(root);

            addExtraParams(root, extras);

            // Base64 of the JSON bytes in the platform default charset, with no escaping or
            // scrambling, unlike buildTokenPayload.
            return Base64Codec.encode(root.toString().getBytes());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns the literal string "null" rather than null, so callers still get a header value.
        return "null";
    }

    public static long getFirstRunTime(Context ctx) {
        return BasePrefs.getInstance(ctx).getInstallTime();
    }

    public static String getServerSource(Context ctx) {
        return BasePrefs.getInstance(ctx).getSourceReturnFromServer();
    }

    @Override
    public String toString() {
        return super.toString();
    }

    public static SdkRequest createRequest(Context ctx, String path) {
        // Shorthand for TOKEN auth with info "brf" and no extras.
        return createTypedRequest(ctx, path, AppConfig.AuthType.TOKEN);
    }

    public static SdkRequest createFlaggedRequest(Context ctx, boolean flag, String info) {
        // The host always comes from AppConfig.getSdkHost(), and flag and info are passed straight
        // through.
        return buildRequest(ctx, AppConfig.getSdkHost(),
                AppConfig.AuthType.TOKEN, flag, info, null);
    }

    public static SdkRequest createTypedRequest(Context ctx, String path,
                                                AppConfig.AuthType authType) {
        return buildRequest(ctx, path, authType, false, "brf", null);
    }

    public static SdkRequest createTypedRequestWithParams(Context ctx, String path,
                                                          AppConfig.AuthType authType,
                                                          Map<String, String> extras) {
        return buildRequest(ctx, path, authType, false, "brf", extras);
    }

    public static SdkRequest buildRequest(Context ctx, String path,
                                          AppConfig.AuthType authType,
                                          boolean flag, String info,
                                          Map<String, String> extras) {
        SdkRequest req = new SdkRequest(path);
        // This resets the static ApiRequest.debug flag on every build. JsonResponseHandler reads
        // that flag when deciding whether to keep rawBody, so the reset affects all requests.
        debug = false;
        req.setBodyProvider(new JsonBody());
        req.setResponseHandler(new JsonResponseHandler());
        req.withContentType("application/json");
        req.withAccept("application/json");
        req.withAcceptEncoding("gzip");
        // A null auth type falls back to the AppConfig default. If that is also null, neither
        // header is added.
        if (authType == null) {
            authType = AppConfig.getAuthType();
        }
        if (authType == AppConfig.AuthType.TOKEN) {
            // Header names are kept Base64-encoded and decoded when each request is built.
            String headerName = Base64Codec.decode("WC1Qb3dlci1CeQ==", "utf8");
            String headerValue = buildTokenPayload(ctx, flag, info, extras);
            req.withHeader(headerName, headerValue);
        } else if (authType == AppConfig.AuthType.BASE_IF) {
            String headerName = Base64Codec.decode("QmFzaWMtSW5mbw==", "utf8");
            String headerValue = buildBaseInfo(ctx, extras);
            req.withHeader(headerName, headerValue);
        }
        return req;
    }

    public static long getInstallTime(Context ctx) {
        return BasePrefs.getInstance(ctx).getSourceFromServerTime();
    }

    public static String buildTokenPayload(Context ctx,
                                           boolean flag, String info,
                                           Map<String, String> extras) {
        try {
            String[] cached = AppUtils.getCachedStrings(ctx);
            // This flag decides two things: whether DeviceInfo supplies gaid, and where the "ss"
            // value comes from.
            boolean noCachedGaid = TextUtils.isEmpty(cached[0]);
            String gaid = cached[0];

            if (noCachedGaid) {
                gaid = DeviceInfo.getGaid(ctx);
            }
            JSONObject root = new JSONObject();
            String uid = DeviceInfo.getUid(ctx);
            root.put("sv", Build.VERSION.SDK_INT);
            root.put("de", Build.MODEL);
            root.put("ud", uid);
            root.put("hl", Locale.getDefault().toString());
            root.put("cn", ChannelInfo.getChannel(ctx));
            root.put("cv", DeviceInfo.getClientVersionCode(ctx));
            root.put("ad", TextUtils.isEmpty(gaid) ? DeviceInfo.getAdid(ctx) : "");
            root.put("gd", gaid);
            root.put("nt", DeviceInfo.getNetworkType(ctx));
            // "it" receives BasePrefs.getSourceFromServerTime through getInstallTime, and "li"
            // receives BasePrefs.getInstallTime through getFirstRunTime.
            root.put("it", getInstallTime(ctx));
            root.put("li", getFirstRunTime(ctx));
            root.put("hf", AppUtils.isRestrictedRegion(ctx) ? 1 : 0);
            root.put("iv", BasePrefs.getInstance(ctx).getInstalledVersionCode());
            root.put("sm", DeviceInfo.getSystemMode(ctx));
            root.put("zt", getRatio(ctx));
            // These keys are added only when flag is true. Info "brf" gives hb false and br "";
            // any other info, such as "x", gives hb true and br "x".
            if (flag) {
                root.put("hb", "brf".equals(info) ? false : true);
                root.put("br", "brf".equals(info) ? "" : info);
            }
            String referrer = ReferrerInfo.getReferrer(ctx);
            // An empty referrer is stored as "", so the "rs" key is always present.
            if (!TextUtils.isEmpty(referrer)) {
                root.put("rs", referrer);
            } else {
                root.put("rs", "");
            }
            // The second cached value is only used when a cached gaid was present
            String source;
            if (noCachedGaid) {
                source = getServerSource(ctx);
            } else {
                source = cached[1];
            }
            // As with "rs", "ss" is always written, with "" standing in for an empty source.
            if (!TextUtils.isEmpty(source)) {
                root.put("ss", source);
            } else {
                root.put("ss", "");
            }

            addGlobalParams(root);

            addExtraParams(root, extras);

            // Unlike buildBaseInfo, the JSON is escaped, scrambled with 15, and only then
            // Base64-encoded.
            return Base64Codec.encode(ByteScrambler.scramble(AppUtils.unicodeEscapedWithCjk(root.toString()), 15).getBytes());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return "null";

    }

    private static void addGlobalParams(JSONObject root) {
        // ConcurrentHashMap iteration is weakly consistent, so entries added during the loop may
        // or may not appear.
        if (globalParams != null && globalParams.size() > 0) {
            for (String key : globalParams.keySet()) {
                try {
                    root.put(key, globalParams.get(key));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private static void addExtraParams(JSONObject root, Map<String, String> extras) {
        if (extras != null && extras.size() > 0) {
            for (String key : extras.keySet()) {
                try {
                    // On Android's org.json, a null value removes the key, including a built-in or
                    // global one of that name. A failing put is printed and the loop continues.
                    root.put(key, extras.get(key));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static double getRatio(Context ctx) {
        // The ratio grows linearly with screen density. For example, density 2.0 gives 3.14 * 18.0
        // = 56.52.
        return 3.14D * (DeviceInfo.getScreenDensity() + 16.0F);
    }
}
