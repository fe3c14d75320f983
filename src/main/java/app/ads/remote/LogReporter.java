/*
 * Posts a JSON payload to the log server under the body key "data", along with the app id as a
 * query parameter. The path and the query parameter name come from Base64Codec. Nothing is cached
 * or returned, since both parse methods always return null.
 */
package app.ads.remote;

import android.content.Context;

import app.net.AppConfig;
import app.net.CacheAwareRequest;
import app.net.EncryptedResponseBody;
import app.net.SdkRequest;
import app.codec.Base64Codec;

import app.cache.CacheEntry;
import app.http.client.ApiRequest;
import app.http.client.ApiResponse;

import org.json.JSONObject;

public class LogReporter extends CacheAwareRequest<Void> {

    JSONObject payload;
    /**
     * Decoded once when the class loads and shared by all instances.
     */
    public static final String logPath = Base64Codec.decode("bG9nL2JhcmZvbw==", "utf8");

    public LogReporter(Context context, JSONObject payload) {
        super(context, logPath);
        this.payload = payload;
    }

    @Override
    protected Void parseCache(CacheEntry entry, String apiUrl, String... args) {
        return null;
    }

    @Override
    protected ApiResponse performRequest(String apiUrl, String path, String... params) {
        // Uses the log server from AppConfig as its base, and the body goes through
        // EncryptedResponseBody.
        ApiRequest request = SdkRequest.createRequest(context, AppConfig.getLogServer());
        request.setBodyProvider(new EncryptedResponseBody());
        request.addPathSegment(path);
        request.addQueryParam(Base64Codec.decode("YXBwaWQ=", "utf8"), AppConfig.getAppId());
        request.addBodyParam("data", payload);
        return request.post();
    }

    @Override
    protected Void parseResponse(ApiResponse response, String apiUrl, String... args) {
        if (response != null) {
            JSONObject raw = (JSONObject) response.getBody();
            if (raw != null && raw.optJSONObject("data") != null) {

            }
        }
        return null;
    }
}
