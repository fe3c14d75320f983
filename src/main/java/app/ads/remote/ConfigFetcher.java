/*
 * Fetches the ad configuration from the path given by AppConfig through CacheAwareRequest.
 * performRequest issues a GET whose body arrives as a String. parseResponse runs that body through
 * ByteScrambler.scramble, parses the JSON into an ItemList of AdInfo entries, and caches the
 * non-null result. parseConfig sets cacheExpiry as a side effect, and parseResponse reads it right
 * after for the cache entry.
 */
package app.ads.remote;

import android.content.Context;
import android.text.TextUtils;

import app.ads.model.AdExtras;
import app.ads.model.AdInfo;
import app.ads.model.Item;
import app.ads.model.ItemList;
import app.net.AppConfig;
import app.net.CacheAwareRequest;
import app.net.SdkRequest;
import app.codec.ByteScrambler;

import app.cache.CacheApi;
import app.cache.CacheEntry;
import app.http.client.ApiRequest;
import app.http.client.ApiResponse;
import app.http.client.StringResponseHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConfigFetcher extends CacheAwareRequest<ItemList> {

    private String cacheKey;
    boolean useCache = true;
    /**
     * Milliseconds, from the "expired" value times 1000; 3600 gives 3,600,000. A missing value
     * gives 0.
     */
    private long cacheExpiry;

    public ConfigFetcher(Context context) {
        super(context, AppConfig.getAdConfigPath());
    }

    public ItemList fetchConfig(String... params) {
        return super.fetchCacheOnly(params);
    }

    @Override
    protected ItemList parseCache(CacheEntry entry, String method, String... args) {
        // Cached entries are read back as an ItemList directly, with no scramble step.
        return entry.loadMessage(ItemList.class);
    }

    @Override
    protected ApiResponse performRequest(String apiUrl, String path, String... params) {
        ApiRequest request = SdkRequest.createFlaggedRequest(context, true, cacheKey);
        // The string handler is why parseResponse can cast the body to String.
        request.setResponseHandler(new StringResponseHandler());
        request.addPathSegment(path);
        return request.get();
    }

    @Override
    protected ItemList parseResponse(ApiResponse response, String method, String... args) {
        if (response != null) {
            String raw = (String) response.getBody();
            // An empty result after the scramble step makes the method return null.
            String decrypted = ByteScrambler.scramble(raw, -15);
            if (!TextUtils.isEmpty(decrypted)) {
                ItemList result = parseConfig(decrypted);
                if (result != null) {
                    // Only a non-null list is cached, using the expiry that parseConfig has just
                    // set.
                    CacheApi.putMessage("temp", cacheExpiry, result, method, args);
                }
                return result;
            }
        }
        return null;
    }

    /**
     * Invalid JSON, or a missing or empty "config" array, returns null. Each entry is parsed
     * inside its own try, so a missing required key drops that whole entry, including its items,
     * while later entries still parse.
     */
    private ItemList parseConfig(String rawJson) {
        ItemList result = null;

        JSONObject root = null;
        try {
            root = new JSONObject(rawJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (root != null) {
            JSONArray configList = root.optJSONArray("config");
            // The expiry is set even when the config list is empty.
            cacheExpiry = root.optLong("expired") * 1000L;

            if (configList != null && configList.length() > 0) {
                result = new ItemList();
                for (int i = 0; i < configList.length(); i++) {
                    try {
                        JSONObject adJson = configList.getJSONObject(i);
                        AdInfo adInfo = new AdInfo();
                        adInfo.setMode(adJson.getInt("mode"));
                        adInfo.setPlace(adJson.getInt("place"));
                        adInfo.setAdType(adJson.getInt("adType"));
                        adInfo.setTestType(adJson.getInt("testType"));
                        adInfo.setEnabled(adJson.getInt("enable") == 1);
                        adInfo.setFbCacheFlag(adJson.getInt("fbCacheFlag"));
                        // These two values become the counts of ratings AdLoader takes above and
                        // below its target.
                        adInfo.setTopFloor(adJson.getInt("topFlon"));
                        adInfo.setBottomFloor(adJson.getInt("bottomFlon"));
                        JSONArray networks = adJson.optJSONArray("info");

                        if (networks != null && networks.length() > 0) {
                            for (int j = 0; j < networks.length(); j++) {
                                JSONObject netJson = networks.getJSONObject(j);
                                // Only enabled networks become items, so setEnabled below always
                                // receives true.
                                if (netJson.getInt("enable") == 1) {
                                    int adType = netJson.getInt("ad_type");
                                    Item item = new Item();
                                    item.setTitle(netJson.optString("network"));
                                    item.setUrl(netJson.optString("key"));
                                    item.setPriority(netJson.getInt("key_style"));
                                    // An ad_type of 0 means the item takes the entry's own adType.
                                    if (adType == 0) {
                                        adType = adInfo.getAdType();
                                    }
                                    item.setIndex(adType);
                                    item.setRating((float) netJson.getDouble("value"));
                                    item.setEnabled(netJson.getInt("enable") == 1);
                                    item.setVisible(netJson.getInt("isHigh") == 1);
                                    // isForceLoad marks items AdPool adds to its fallbacks;
                                    // request_flow is the position AdPool splits on (0 candidate,
                                    // 1 first ad).
                                    item.setStarred(netJson.getInt("isForceLoad") == 1);
                                    item.setPosition(netJson.getInt("request_flow"));
                                    adInfo.addItem(item);
                                }
                            }
                        }
                        // Extras are optional, but if present without count, gameTestType or
                        // adinstrsp they make the whole entry fail.
                        JSONObject extraJson = adJson.optJSONObject("extras");
                        if (extraJson != null) {
                            AdExtras extras = new AdExtras();
                            extras.setCount(extraJson.getInt("count"));
                            extras.setGameTestType(extraJson.getInt("gameTestType"));
                            extras.setAdInstrsp(extraJson.getInt("adinstrsp") == 1);
                            adInfo.setExtras(extras);
                        }
                        result.addItem(adInfo);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return result;
    }
}
