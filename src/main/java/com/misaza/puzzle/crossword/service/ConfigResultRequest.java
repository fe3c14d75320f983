/*
 * Fetches configuration as a ConfigResult from API_PATH with a token request, taking query
 * parameters from key/value argument pairs. A valid reply is unscrambled and checked as JSON. Its
 * text is wrapped in a ConfigResult and written to the "temp" cache for 365 days. parseCache loads
 * that same type back from a cache entry.
 */
package com.misaza.puzzle.crossword.service;

import android.content.Context;
import android.text.TextUtils;

import app.cache.CacheApi;
import app.cache.CacheEntry;
import app.http.client.ApiRequest;
import app.http.client.ApiResponse;
import app.http.client.StringResponseHandler;

import app.codec.Base64Codec;
import app.codec.ByteScrambler;
import app.net.CacheAwareRequest;
import app.net.SdkRequest;

import com.misaza.puzzle.crossword.message.ConfigResult;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class ConfigResultRequest extends CacheAwareRequest<ConfigResult> {

    /**
     * Decoded once, when the class is loaded.
     */
    public static final String API_PATH = Base64Codec.decode("Y29uZmlnL2dpcHM=", "utf8");

    /**
     * Constructor with parent context and API path
     */
    public ConfigResultRequest(Context context) {
        super(context, API_PATH);
    }

    @Override
    protected ConfigResult parseCache(CacheEntry cacheEntry, String mode, String... args) {
        return cacheEntry.loadMessage(ConfigResult.class);
    }

    @Override
    protected ApiResponse performRequest(String mode, String path, String... args) {
        // args are key/value pairs
        Map<String, String> params = new HashMap<>();
        // Odd trailing arguments are dropped, so ("a","1","b") gives {a=1}; a repeated key keeps
        // the later value.
        for (int i = 0; i + 1 < args.length; i+=2) {
            String key = args[i];
            String value = args[i + 1];
            params.put(key, value);
        }
        // Unlike the typed requests, no host is passed here; the token request is built from the
        // parameter map alone.
        ApiRequest apiRequest = SdkRequest.createTokenRequest(context, params);
        apiRequest.setResponseHandler(new StringResponseHandler());
        apiRequest.withHeader(Base64Codec.decode("WC1Qb3dlci1CeQ==", "utf8") , DeviceInfoHelper.buildEncodedDeviceInfo(context));
        apiRequest.addPathSegment(path);
        return apiRequest.get();
    }

    @Override
    protected ConfigResult parseResponse(ApiResponse response, String mode, String... args) {
        try {
            if (response != null) {
                Object obj = response.getBody();
                if (obj != null) {
                    String data = (String) obj;
                    if (TextUtils.isEmpty(data)) {
                        return null;
                    }
                    String sz = ByteScrambler.scramble(data, -15);
                    // Parsed only to reject malformed payloads
                    JSONObject json = new JSONObject(sz);
                    ConfigResult configInfo = new ConfigResult();
                    // Stores the unscrambled text, not the parsed JSONObject.
                    configInfo.setValue(sz);
                    // Keyed by mode and "" only, so calls with different arguments but the same
                    // mode share one cache entry.
                    CacheApi.putMessage("temp", TimeUnit.DAYS.toMillis(365), configInfo, mode, "");
                    return configInfo;
                }
            }
        } catch (Exception e) {
        }
        return null;
    }
}
