package app.ads.interstitial;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ScheduledExecutorService;

import ads.adapter.AdAdapter;
import ads.callback.RewardCallback;
import app.ads.AdCache;
import app.ads.AdManager;
import app.ads.AdQueue;
import app.ads.adapter.AdRank;
import app.ads.core.source.AdErrorUtil;
import app.ads.loader.AdLoader;
import app.ads.model.Item;
import de.greenrobot.event.EventBus;
import events.AdRewardEvent;
import events.RewardClosedEvent;

/**
 * The first ad of a placement: the config item at position 1, loaded through the adapters of
 * ads.adapter and shown before the waterfall's ads when it pays at least as much.
 */
public class InterstitialAd2 implements RewardCallback {
    /**
     * One ready ad per key, shared by all instances. getReadyPrice, showReady and getReady see
     * only this map.
     */
    private static final Map<Integer, InterstitialAd2> READY = new ConcurrentHashMap<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Activity activity;
    private final int key;
    private final List<Item> items;
    private AdEventListener listener;
    private Item item;
    private boolean shown;

    public InterstitialAd2(Activity activity, ScheduledExecutorService executor, boolean cached, int adType,
            List<Item> items) {
        this.activity = activity;
        // Every adType that usesRewardedSlot accepts shares key 1001, and so shares one READY
        // entry.
        this.key = AdErrorUtil.usesRewardedSlot(adType) ? 1001 : adType;
        this.items = items;
    }

    public static double getReadyPrice(int key) {
        InterstitialAd2 ad = READY.get(key);
        return ad == null ? 0.0 : ad.getRating();
    }

    public static boolean showReady(int key) {
        InterstitialAd2 ad = READY.get(key);
        return ad != null && ad.show();
    }

    public static InterstitialAd2 getReady(int key) {
        return READY.get(key);
    }

    public void setListener(AdEventListener listener) {
        this.listener = listener;
    }

    public float getRating() {
        return item == null ? 0f : item.getRating();
    }

    public boolean isShown() {
        return shown;
    }

    /**
     * listener must be set before load, since both paths call it. The empty case posts its failure
     * too, so onLoadFailed never runs inside load.
     */
    public void load() {
        if (items == null || items.isEmpty()) {
            handler.post(new LoadFailedRunnable(this));
            return;
        }
        item = items.get(0);
        handler.post(new LoadFirstAdRunnable(this));
    }

    void loadFirstAd() {
        listener.onRequest();
        AdManager host = new AdManager(activity, key);
        host.provider = new AdQueue(activity, key);
        host.setListener(this);
        try {
            // An item index above 0 replaces the key as the load index. Any throw is reported as a
            // failed load.
            AdAdapter.createAndLoad(host, key, item.getIndex() > 0 ? item.getIndex() : key, item, false);
        } catch (Exception e) {
            onCode(0);
        }
    }

    public boolean show() {
        AdRank rank = AdCache.getInstance().findAdByKey(key, item == null ? null : item.getUrl());
        // shown makes a second show of the same instance return false.
        if (shown || rank == null || rank.adapter == null) {
            return false;
        }
        shown = rank.adapter.show(null);
        if (shown) {
            AdCache.getInstance().removeAd(key, rank);
            // Two-argument remove drops the entry only while it still maps to this, so a newer ad
            // for the same key stays.
            READY.remove(key, this);
            listener.onShow();
        }
        return shown;
    }

    public void cancel() {
        READY.remove(key, this);
    }

    @Override
    public void onAdapterClosed(AdAdapter adapter) {
        // This callback, not onAdapterLoaded, makes the ad showable and priced.
        READY.put(key, this);
        listener.onLoaded();
    }

    @Override
    public void onCode(int code) {
        listener.onLoadFailed();
    }

    @Override
    public void onEvent(int adType, String message, String extra) {
    }

    @Override
    public void onResultAvailable(app.ads.adapter.AdAdapter adapter) {
    }

    @Override
    public void onAdapterReady(AdAdapter adapter) {
        listener.onClick();
    }

    @Override
    public void onAdapterError(AdAdapter adapter, int errorCode, JSONObject errorInfo) {
        listener.onLoadFailed();
    }

    @Override
    public void onAdapterLoaded(AdAdapter adapter) {
    }

    @Override
    public void onDismiss() {
    }

    @Override
    public void onRewarded() {
        // item is set only once load found items.
        EventBus.getDefault().post(new AdRewardEvent(AdLoader.lastAdId, item.getUrl()));
    }

    @Override
    public void onRewardClosed() {
        EventBus.getDefault().post(new RewardClosedEvent(AdLoader.lastAdId, item.getUrl()));
    }
}
