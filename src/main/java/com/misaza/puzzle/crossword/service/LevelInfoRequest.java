/*
 * Fetches data for one level and caches it. performRequest reads the level index from the first
 * argument, logs a query event, and sends the stored version ID for that level plus the index. The
 * stored ID is replaced by "0" once it is more than a year old. parseResponse unscrambles the
 * reply and takes its "data" object. Only when that object has a non-empty "vid" does it save the
 * version ID and time, cache the JSON for 365 days, log a received event and notify Unity. Any
 * other reply returns null and changes nothing.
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
import app.net.AppConfig;
import app.net.CacheAwareRequest;
import app.net.SdkRequest;

import com.misaza.puzzle.crossword.analytics.AnalyticsHelper;
import com.misaza.puzzle.crossword.message.LevelInfo;
import com.misaza.puzzle.crossword.util.SharedPrefs;
import com.unity3d.player.UnityPlayer;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class LevelInfoRequest extends CacheAwareRequest<LevelInfo> {

    public static final String API_PATH = Base64Codec.decode("bGV2L2xldmNvbnQ=", "utf8");
    
    /**
     * Shared state between the two overrides. parseResponse logs and stores under the index set by
     * the most recent performRequest on this instance, so one instance must not run two levels at
     * once.
     */
    private int levelIndex = 1;

    /**
     * Constructor with parent context and API path
     */
    public LevelInfoRequest(Context context) {
        super(context, API_PATH);
    }

    @Override
    protected LevelInfo parseCache(CacheEntry cacheEntry, String mode, String... args) {
        return cacheEntry.loadMessage(LevelInfo.class);
    }

    @Override
    protected ApiResponse performRequest(String mode, String path, String... args) {
        try {
            // A missing or non-numeric argument falls back to 1 ("abc" gives 1, "7" gives 7);
            // negative numbers pass through unchanged.
            levelIndex = Integer.parseInt(args[0]);
        } catch (Exception e) {
            levelIndex = 1;
        }
        AnalyticsHelper.sendEvents("NLevelSegment", String.valueOf(levelIndex), "android_query_data");
        ApiRequest apiRequest = SdkRequest.createRequest(context, AppConfig.getLogHost());
        apiRequest.setResponseHandler(new StringResponseHandler());
        apiRequest.withHeader(Base64Codec.decode("WC1Qb3dlci1CeQ==", "utf8") , DeviceInfoHelper.buildEncodedDeviceInfo(context));
        // The per-level key, for example "lvl_version_id7" for level 7.
        String oldVid = SharedPrefs.getString(context, "lvl_version_id" + levelIndex);
        // A stored version older than a year is sent as "0"
        oldVid = (System.currentTimeMillis() - SharedPrefs.getLong(context, "lvl_version_time" + levelIndex) > TimeUnit.DAYS.toMillis(365))
                ? "0" : oldVid;
        apiRequest.addPathSegment(path);
        apiRequest.addQueryParam("vid", oldVid);
        apiRequest.addQueryParam("lev", levelIndex);
        return apiRequest.get();
    }

    @Override
    protected LevelInfo parseResponse(ApiResponse response, String mode, String... args) {
        try {
            if (response != null) {
                Object obj = response.getBody();
                if (obj != null) {
                    String data = (String) obj;
                    if (TextUtils.isEmpty(data)) {
                        return null;
                    }
                    String sz = ByteScrambler.scramble(data, -15);
                    JSONObject json = new JSONObject(sz);
                    // The payload must be wrapped in a "data" object; a reply without it returns
                    // null.
                    json = json.optJSONObject("data");
                    if (json == null) {
                        return null;
                    }
                    String vid = json.optString("vid");
                    if (!TextUtils.isEmpty(vid)) {
                        AnalyticsHelper.sendEvents("NLevelSegment", String.valueOf(levelIndex), "android_received_data");
                        SharedPrefs.putString(context, "lvl_version_id" + levelIndex, vid);
                        // The unsuffixed key always holds the version ID of the level that was
                        // updated most recently.
                        SharedPrefs.putString(context, "lvl_version_id", vid);
                        SharedPrefs.putLong(context, "lvl_version_time" + levelIndex, System.currentTimeMillis());
                        LevelInfo levelInfo = new LevelInfo();
                        levelInfo.setValue(json.toString());
                        // Keyed by mode plus the original arguments, so each level argument gets
                        // its own cache entry.
                        CacheApi.putMessage("temp", TimeUnit.DAYS.toMillis(365), levelInfo, mode, args);
                        // Tells the Unity object "GameMaster(Clone)" which level changed, after
                        // the prefs and cache have been written.
                        UnityPlayer.UnitySendMessage("GameMaster(Clone)", "OnLevelInfoUpdate", String.valueOf(levelIndex));
                        return levelInfo;
                    }
                }
            }
        } catch (Exception e) {
        }
        return null;
    }
}
