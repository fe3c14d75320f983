/*
 * Calls the "cont/ulct" path on the log host with the device-info header and no query parameters,
 * and returns the unscrambled reply as JSON. The arguments are ignored, nothing is cached, and any
 * failure yields null.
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

import org.json.JSONObject;

/**
 * Request to the content unlock endpoint.
 */
public class ContentUnlockRequest extends CacheAwareRequest<JSONObject> {

    public ContentUnlockRequest(Context context) {
        super(context, "cont/ulct");
    }

    @Override
    protected JSONObject parseCache(CacheEntry cacheEntry, String mode, String... args) {
        return null; // No caching for content unlock
    }

    @Override
    protected ApiResponse performRequest(String mode, String path, String... args) {
        String host = AppConfig.getLogHost();
        ApiRequest apiRequest = SdkRequest.createTypedRequest(context, host, AppConfig.AuthType.BASE_IF);
        apiRequest.setResponseHandler(new StringResponseHandler());
        apiRequest.withHeader(Base64Codec.decode("WC1Qb3dlci1CeQ==", "utf8"),
                DeviceInfoHelper.buildEncodedDeviceInfo(context));
        apiRequest.addPathSegment(path);
        // A GET with only the path segment; the mode and args do not change the request.
        return apiRequest.get();
    }

    @Override
    protected JSONObject parseResponse(ApiResponse response, String mode, String... args) {
        try {
            if (response != null) {
                Object obj = response.getBody();
                if (obj != null) {
                    String data = (String) obj;
                    if (!TextUtils.isEmpty(data)) {
                        // Uses the same -15 ByteScrambler offset as the sibling requests;
                        // malformed output throws and is caught below.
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
