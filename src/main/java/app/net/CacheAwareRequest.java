/*
 * Combines a cached entry with network fetches to produce a typed result D. fetchWithCache looks
 * up the entry and then either serves it, revalidates it using its stored value as an etag, or
 * fetches fresh. fetchFromNetwork and fetchCacheOnly each use a single source. Subclasses supply
 * performRequest, parseResponse and parseCache. isResponseValid records the status in statusCode
 * as a side effect, so that field reflects the most recent check.
 */
package app.net;

import android.content.Context;

import app.cache.CacheApi;
import app.cache.CacheEntry;
import app.http.client.ApiResponse;

import com.google.protobuf.micro.MessageMicro;

public abstract class CacheAwareRequest<D> {
    protected int statusCode;
    protected String url;
    protected Context context;

    public CacheAwareRequest(Context context, String url) {
        this.url = url;
        if (context != null) {
            // Keeps the application context derived from the argument; a null context leaves the
            // field null.
            this.context = context.getApplicationContext();
        }
    }

    protected CacheEntry getCacheEntry(String key, String... params) {
        return CacheApi.getCachedEntry(url, params);
    }

    public D fetchWithCache(String... params) {
        CacheEntry cache = getCacheEntry(url, params);
        D result = null;
        if (cache != null) {
            if (cache.isExpired()) {
                // An expired entry's stored value is sent as the etag, so the server can answer
                // 304 if nothing changed.
                String token = cache.getValue();
                ApiResponse response = performRequest(token, url, params);
                if (isResponseValid(response)) {
                    result = parseResponse(response, url, params);
                } else {
                    // On any invalid response the stale cached data is still returned. Only a 304
                    // also extends the entry's lifetime.
                    result = parseCache(cache, url, params);
                    if (response != null && response.getHttpStatus() == 304) {
                        long ttl;
                        // When the server gives an expiry of 0, a default of 6 hours is used:
                        // 60*60*6*1000 = 21,600,000 ms.
                        if (response.getExpiry() == 0) {
                            ttl = 60 * 60 * 6 * 1000;
                        } else {
                            ttl = response.getExpiry();
                        }
                        // The cast requires D to be a MessageMicro type on this path.
                        cache.saveMessageWithTtl((MessageMicro) result, ttl);
                    }
                }
            } else {
                result = parseCache(cache, url, params);
                // A fresh entry that fails to parse falls back to a network fetch with no etag.
                if (result == null) {
                    ApiResponse response = performRequest(null, url, params);
                    if (isResponseValid(response)) {
                        result = parseResponse(response, url, params);
                    }
                }
            }
        } else {
            // With no entry, the network is the only source, and the result stays null if the
            // response is invalid.
            ApiResponse response = performRequest(null, url, params);
            if (isResponseValid(response)) {
                result = parseResponse(response, url, params);
            }
        }
        return result;
    }

    protected abstract ApiResponse performRequest(String etag, String url, String... params);

    public D fetchFromNetwork(String... params) {
        ApiResponse response = performRequest(null, url, params);
        if (isResponseValid(response)) {
            return parseResponse(response, url, params);
        }
        return null;
    }

    protected boolean isResponseValid(ApiResponse response) {
        // A null response records status 0. A negative status code or a missing body records that
        // code. Otherwise the HTTP status is recorded, and only exactly 200 counts as valid, so a
        // 304 returns false here and is handled by fetchWithCache.
        if (response == null) {
            statusCode = 0;
            return false;
        }
        if (response.getStatusCode() < 0 || response.getBody() == null) {
            statusCode = response.getStatusCode();
            return false;
        }
        statusCode = response.getHttpStatus();
        return statusCode == 200;
    }

    protected abstract D parseResponse(ApiResponse response, String url, String... params);

    public D fetchCacheOnly(String... params) {
        CacheEntry cache = getCacheEntry(url, params);
        if (cache == null) {
            return null;
        }
        return parseCache(cache, url, params);
    }

    protected abstract D parseCache(CacheEntry cache, String url, String... params);
}
