/*
 * Sends a batch of ad log records to the log endpoint as one POST, wrapping the given array under
 * "data" in a JSON payload built once in the constructor. The base class drives the request:
 * performRequest builds and posts it, and parseResponse reads the reply. Nothing is cached or
 * returned, since both parse methods yield null.
 */
package com.misaza.puzzle.crossword.ads;

import android.content.Context;

import app.cache.CacheEntry;
import app.http.client.ApiRequest;
import app.http.client.ApiResponse;
import app.net.AppConfig;
import app.net.CacheAwareRequest;
import app.net.EncryptedResponseBody;
import app.net.SdkRequest;

import app.codec.Base64Codec;

import com.misaza.puzzle.crossword.service.DeviceInfoHelper;
import com.misaza.puzzle.crossword.util.Endpoints;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;


public class AdLogRequest extends CacheAwareRequest<Void> {
    /**
     * Set once in the constructor and sent unchanged as the "data" body parameter on every post.
     */
    private JSONObject payload;

    public static final String logUrl = Endpoints.logEndpoint;

    public AdLogRequest(Context context, JSONArray adLogDatas) {
        super(context, "log/foobar");

        try {
            payload = new JSONObject();
            payload.put("data", adLogDatas);
        }
        catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    protected Void parseCache(CacheEntry entry, String cacheUri, String... segments) {
        // Cached entries are never turned into a value, because this request has no result.
        return null;
    }

    @Override
    protected ApiResponse performRequest(String url, String prefKey, String... paramName) {

        // The url argument is ignored; the request always targets logUrl, with prefKey appended
        // below as a path segment.
        ApiRequest client = SdkRequest.createTypedRequest(this.context, logUrl, AppConfig.AuthType.BASE_IF);
        client.setBodyProvider(new EncryptedResponseBody());
        // The header name is kept encoded and decoded on each call; its value is the encoded
        // device info from DeviceInfoHelper.
        client.withHeader(
                Base64Codec.decode("WC1Qb3dlci1CeQ==", "utf8"),
                DeviceInfoHelper.buildEncodedDeviceInfo(context)
        );
        client.addPathSegment(prefKey);
        client.addQueryParam("appid", "214");
        client.addBodyParam("data", payload);
        return client.post();

    }

    @Override
    protected Void parseResponse(ApiResponse response, String saveKey, String... contentTypeName) {
        try{
            if (response != null) {
                if (response.getBody() != null) {
                    // The cast assumes a JSON object body; a wrong type or a missing "data" key is
                    // swallowed by the catch, and the value read is discarded, so null is returned
                    // in every case.
                    JSONObject obj = (JSONObject)response.getBody();
                    if (obj != null) {
                        obj.getString("data");
                    }
                }
            }
        }
        catch (Exception e) {

        }
        return null;
    }
}
