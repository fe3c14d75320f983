/*
 * Asks the "config/query" path on the log host for configuration, sending the app ID and the
 * install time in seconds as query parameters. The device-info header from DeviceInfoHelper is
 * attached. The reply is unscrambled with offset -15 and parsed into a JSONObject. There is no
 * caching, and any failure returns null.
 */
package com.misaza.puzzle.crossword.service;

import android.content.Context;
import android.text.TextUtils;

import app.cache.CacheEntry;
import app.http.client.ApiRequest;
import app.http.client.ApiResponse;
import app.http.client.StringResponseHandler;

import app.codec.Base64Codec;
import app.codec.ByteScrambler;
import app.net.AppConfig;
import app.net.CacheAwareRequest;
import app.net.SdkRequest;

import com.misaza.puzzle.crossword.util.Utility;

import org.json.JSONObject;

public class ConfigQueryRequest extends CacheAwareRequest<JSONObject> {

    public ConfigQueryRequest(Context context) {
        super(context, "config/query");
    }

    @Override
    protected JSONObject parseCache(CacheEntry cacheEntry, String mode, String... args) {
        return null; // No caching for config queries
    }

    @Override
    protected ApiResponse performRequest(String mode, String path, String... args) {
        // Uses a typed request with BASE_IF auth on the log host, the same shape as the other
        // requests in this package.
        ApiRequest apiRequest = SdkRequest.createTypedRequest(context, AppConfig.getLogHost(), AppConfig.AuthType.BASE_IF);
        apiRequest.setResponseHandler(new StringResponseHandler());
        apiRequest.withHeader(Base64Codec.decode("WC1Qb3dlci1CeQ==", "utf8"),
                DeviceInfoHelper.buildEncodedDeviceInfo(context));
        apiRequest.addPathSegment(path);
        apiRequest.addQueryParam("appid", AppConfig.getAppId());
        // Sent in seconds, not the milliseconds that Utility returns.
        apiRequest.addQueryParam("inst", getInstallTimeSeconds());
        return apiRequest.get();
    }

    /**
     * Integer division truncates: 1234567 ms becomes 1234.
     */
    private long getInstallTimeSeconds() {
        long installed = Utility.getInstallTime();
        return installed / 1000;
    }

    @Override
    protected JSONObject parseResponse(ApiResponse response, String mode, String... args) {
        // A null or empty body, a non-String body and malformed JSON all fall through to null
        // without being logged.
        try {
            if (response != null) {
                Object obj = response.getBody();
                if (obj != null) {
                    String data = (String) obj;
                    if (!TextUtils.isEmpty(data)) {
                        String sz = ByteScrambler.scramble(data, -15);
                        return new JSONObject(sz);
                    }
                }
            }
        } catch (Exception e) {
        }
        return null;
    }
}
