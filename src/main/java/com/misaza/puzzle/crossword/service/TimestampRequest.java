/*
 * Fetches a server timestamp from AppConfig.getTimePath on the log host. The reply is unscrambled,
 * and its "ts" value is returned as a Long. The result is -1 when there is no response, no body,
 * no "ts" field, or malformed JSON. Nothing is cached.
 */
package com.misaza.puzzle.crossword.service;

import android.content.Context;

import app.cache.CacheEntry;
import app.http.client.ApiRequest;
import app.http.client.ApiResponse;
import app.http.client.StringResponseHandler;

import app.codec.ByteScrambler;
import app.net.AppConfig;
import app.net.CacheAwareRequest;
import app.net.SdkRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class TimestampRequest extends CacheAwareRequest<Long> {

    /**
     * Constructor with parent context and API path
     */
    public TimestampRequest(Context context) {
        super(context, AppConfig.getTimePath());
    }

    @Override
    protected Long parseCache(CacheEntry cacheEntry, String mode, String... args) {
        return null;
    }

    @Override
    protected ApiResponse performRequest(String mode, String path, String... args) {
        // Unlike the other requests in this package, no device-info header is attached.
        ApiRequest apiRequest = SdkRequest.createTypedRequest(context, AppConfig.getLogHost(), AppConfig.AuthType.BASE_IF);
        apiRequest.setResponseHandler(new StringResponseHandler());
        apiRequest.addPathSegment(path);
        return apiRequest.get();
    }

    @Override
    protected Long parseResponse(ApiResponse response, String mode, String... args) {
        if (response != null) {
            Object obj = response.getBody();
            if (obj != null) {
                // Uses toString rather than a cast, so a non-String body cannot throw
                // ClassCastException here.
                String data = obj.toString();
                try {
                    String sz = ByteScrambler.scramble(data, -15);
                    JSONObject json = new JSONObject(sz);
                    return json.optLong("ts", -1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return -1L;
    }
}
