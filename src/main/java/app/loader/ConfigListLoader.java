package app.loader;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import org.json.JSONObject;

import java.util.Iterator;

import app.cache.CacheEntry;
import app.codec.ByteScrambler;
import app.http.client.ApiRequest;
import app.http.client.ApiResponse;
import app.http.client.StringResponseHandler;
import app.net.AppConfig;
import app.net.CacheAwareRequest;
import app.net.SdkRequest;

/**
 * Loads the strategies' settings ("data": name to number) and keeps them where the strategies read them.
 */
public class ConfigListLoader extends CacheAwareRequest<JSONObject> {
    private final String params;

    public ConfigListLoader(Context context, String params) {
        super(context, AppConfig.getStrategyConfigPath());
        this.params = params;
    }

    public static SharedPreferences getSettings(Context context) {
        return context.getSharedPreferences("strategy_settings", Context.MODE_PRIVATE);
    }

    @Override
    protected JSONObject parseCache(CacheEntry cache, String url, String... args) {
        // Returns null for any cached entry.
        return null;
    }

    @Override
    protected ApiResponse performRequest(String etag, String url, String... args) {
        ApiRequest request = SdkRequest.createRequest(context, AppConfig.getSdkHost());
        request.setResponseHandler(new StringResponseHandler());
        request.addPathSegment(url);
        // params goes out as query parameter p, unchanged.
        request.addQueryParam("p", params);
        return request.get();
    }

    @Override
    protected JSONObject parseResponse(ApiResponse response, String url, String... args) {
        try {
            String body = (String) response.getBody();
            if (TextUtils.isEmpty(body)) {
                return null;
            }
            // Each body char is shifted back by 15 before parsing. A body without "data" saves
            // nothing and returns null.
            JSONObject data = new JSONObject(ByteScrambler.scramble(body, -15)).optJSONObject("data");
            if (data != null) {
                SharedPreferences.Editor editor = getSettings(context).edit();
                for (Iterator<String> keys = data.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    // getInt throws on a non-numeric value. The catch then returns null before
                    // apply, so nothing from this response is saved.
                    editor.putInt(key, data.getInt(key));
                }
                editor.apply();
            }
            return data;
        } catch (Exception e) {
            return null;
        }
    }
}
