package sdk.core.app.helper;

import android.app.Activity;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import ads.adapter.AdAdapter;
import ads.callback.AdEventCallback;
import app.ads.AdCache;
import app.ads.AdManager;
import app.ads.AdQueue;
import app.ads.model.Item;

/**
 * Mode 10: the placement's Facebook ad, loaded through the Facebook adapters of ads.adapter.
 */
public class NetworkAdHelper {
    private static final Map<Integer, NetworkAdHelper> HELPERS = new ConcurrentHashMap<>();
    private final Activity activity;
    private final int placement;
    private final String key;
    private AdEventCallback listener;

    public NetworkAdHelper(Activity activity, int placement, String placementId, String key) {
        this.activity = activity;
        this.placement = placement;
        this.key = key;
        HELPERS.put(placement, this);
    }

    public static NetworkAdHelper forPlacement(int placement) {
        return HELPERS.get(placement);
    }

    public void setListener(AdEventCallback listener) {
        this.listener = listener;
    }

    public void load() {
        AdManager host = new AdManager(activity, placement);
        host.provider = new AdQueue(activity, placement);
        host.setListener(listener);
        try {
            AdAdapter.createAndLoad(host, placement, placement, new Item().setTitle("fb").setUrl(key), false);
        } catch (Exception e) {
            if (listener != null) {
                listener.onCode(0);
            }
        }
    }

    public boolean isReady() {
        return AdCache.getInstance().findAdByKey(placement, key) != null;
    }

    public boolean isAvailable() {
        return isReady();
    }
}
