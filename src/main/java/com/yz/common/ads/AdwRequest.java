package com.yz.common.ads;

import android.content.Context;
import android.text.TextUtils;

import com.misaza.puzzle.crossword.util.SdkConstants;

import app.cache.CacheEntry;
import app.http.client.ApiRequest;
import app.http.client.ApiResponse;
import app.http.client.StringResponseHandler;
import app.net.AppConfig;
import app.net.CacheAwareRequest;
import app.net.SdkRequest;

/**
 * Asks the server whether this install is attributed (stat/afcheck); once answered, it is not asked again.
 */
public class AdwRequest extends CacheAwareRequest<String> {
    private final String appId;
    private final String secret;

    public AdwRequest(Context context, String appId, String secret) {
        super(context, SdkConstants.ATTRIBUTION_CHECK_PATH);
        this.appId = appId;
        this.secret = secret;
    }

    @Override
    protected String parseCache(CacheEntry cache, String url, String... params) {
        // The cache never supplies a result.
        return null;
    }

    @Override
    protected ApiResponse performRequest(String etag, String url, String... params) {
        ApiRequest request = SdkRequest.createRequest(context, AppConfig.getSdkHost());
        request.setResponseHandler(new StringResponseHandler());
        request.addPathSegment(url);
        request.addQueryParam("appid", appId);
        request.addQueryParam("secret", secret);
        return request.get();
    }

    @Override
    protected String parseResponse(ApiResponse response, String url, String... params) {
        String body = (String) response.getBody();
        // Any non-empty body marks the install as checked, whatever its content. An empty body
        // leaves it to be asked again.
        if (!TextUtils.isEmpty(body)) {
            AdwHelper.setAdwChecked(context, true);
        }
        return body;
    }
}
