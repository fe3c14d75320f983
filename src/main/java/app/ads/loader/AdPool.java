/*
 * Holds the parsed AdInfo for one ad key and sorts its items by rating, highest first. It then
 * splits them into waterfall candidates (position 0), a single first ad (position 1) and starred
 * fallback items. load() wraps the caller's callback in ForwardCallback, so storeResponse has
 * filled these lists before the caller is notified.
 */
package app.ads.loader;

import android.content.Context;
import android.os.Handler;

import app.ads.model.AdInfo;
import app.ads.model.Item;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Holds the loaded ad configuration and manages ad pool selection.
 */
public class AdPool {

    // Ad pool state
    public AdInfo response;
    /**
     * Holds at most one item, which is the highest-rated position 1 item.
     */
    public List<Item> firstAds = new ArrayList<>();
    public List<Item> candidates = new ArrayList<>();
    public List<Item> fallbackAds = new ArrayList<>();
    /**
     * Orders items by descending rating.
     */
    private Comparator<Item> comparator = new ScoreComparator(this);

    // References
    private Context context;
    private int adType;

    public AdPool(Context context, int adType) {
        this.context = context;
        this.adType = adType;
    }

    public void load(Handler handler, app.ads.core.source.AdLoader.LoadCallback callback) {
        app.ads.core.source.AdLoader.loadAsync(this.context, handler, this.adType, new ForwardCallback(this, callback));
    }

    /**
     * A null or empty response leaves the lists empty and response null. The lists are never
     * cleared, so a second call appends to them. Items with any position other than 0 or 1 are
     * kept only if starred.
     */
    final void storeResponse(AdInfo response) {
        if (response != null && response.getItemCount() > 0) {
            List<Item> items = response.getItems();
            Collections.sort(items, comparator);
            this.response = response;
            for (Item item : items) {
                if (item.getPosition() == 0) {
                    candidates.add(item);
                } else if (item.getPosition() == 1 && firstAds.size() <= 0) {
                    firstAds.add(item);
                }
                // Starring is checked separately, so a starred candidate or first ad also lands in
                // fallbackAds.
                if (item.isStarred()) {
                    fallbackAds.add(item);
                }
            }
        }
    }
}
