package sdk.core.app.helper;

import android.app.Activity;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import ads.adapter.AdAdapter;
import ads.callback.AdEventCallback;
import app.ads.AdCache;
import app.ads.AdManager;
import app.ads.AdQueue;
import app.ads.adapter.AdRank;
import app.ads.core.source.AdLoader;
import app.ads.model.AdInfo;
import app.ads.model.Item;

/**
 * Mode 10: the placement's Facebook ad, loaded through the Facebook adapters of ads.adapter.
 */
public class NetworkAdHelper {
    /**
     * One helper per placement. load() overwrites the entry, so the helper loaded last wins.
     */
    private static final Map<Integer, NetworkAdHelper> HELPERS = new ConcurrentHashMap<>();
    private final Activity activity;
    private final int placement;
    private final String key;
    private AdEventCallback listener;

    public NetworkAdHelper(Activity activity, int placement, String placementId, String key) {
        this.activity = activity;
        this.placement = placement;
        this.key = key;
    }

    /** The placement's helper; where it has no ad ready, the one of the placement's best ready Facebook ad. */
    public static NetworkAdHelper forPlacement(int placement) {
        NetworkAdHelper helper = HELPERS.get(placement);
        AdCache cache = AdCache.getInstance();
        // The fallback runs only when the placement's cache holds an ad. A helper built here has
        // no activity and is not stored in HELPERS unless load() is called on it.
        if ((helper == null || !helper.isReady()) && cache.peekAd(placement) != null) {
            for (AdRank each : cache.adsByPlacement.get(placement)) {
                // The first entry in the cache's order that is a Facebook ad and not expired is
                // picked, and its name becomes the key.
                if (each.adapter != null && "fb".equals(each.adapter.network) && !cache.isExpired(each.timestamp)) {
                    return new NetworkAdHelper(null, placement, null, each.name);
                }
            }
        }
        // This is null when no helper was stored and no Facebook ad is ready.
        return helper;
    }

    public void setListener(AdEventCallback listener) {
        this.listener = listener;
    }

    public void load() {
        // The helper is stored before loading, so forPlacement finds it while the load is still
        // running.
        HELPERS.put(placement, this);
        AdManager host = new AdManager(activity, placement);
        host.provider = new AdQueue(activity, placement);
        host.setListener(listener);
        try {
            AdInfo info = AdLoader.findLoadedAd(activity, placement);
            Item item = null;
            // If several items share the key, the last one wins. A key matching no item ends in
            // the catch below.
            for (Item each : info.getItems()) {
                if (key.equals(each.getUrl())) {
                    item = each;
                }
            }
            // An item index above zero takes the place of the config's ad type.
            AdAdapter.createAndLoad(host, placement, item.getIndex() > 0 ? item.getIndex() : info.getAdType(), item, false);
        } catch (Exception e) {
            // Any failure while loading is reported as code 0, and only if a listener is set.
            if (listener != null) {
                listener.onCode(0);
            }
        }
    }

    public boolean isReady() {
        return AdCache.getInstance().findAdByKey(placement, key) != null;
    }

    /** Shows the ready ad; true when it was shown. */
    public boolean isAvailable() {
        AdRank rank = AdCache.getInstance().findAdByKey(placement, key);
        if (rank == null || rank.adapter == null || !rank.adapter.show(null)) {
            return false;
        }
        // The shown ad leaves the cache, so the same ad is not shown twice.
        AdCache.getInstance().removeAd(placement, rank);
        return true;
    }
}
