/*
 * Holds the ad items for one ad type and hands them out one at a time through next(), which walks
 * a shared iterator and passes over items whose position is 1. load() starts an asynchronous
 * lookup through AdLoader, wrapping the caller's callback in a SortingRequestCallback bound to
 * this queue.
 */
package app.ads;

import android.content.Context;
import android.os.Handler;

import app.ads.core.source.AdLoader;
import app.ads.model.AdInfo;
import app.ads.model.Item;

import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class AdQueue {

    private Context context;
    private int adType;
    List<Item> ads;
    public int position = 0;
    Iterator<Item> iterator;
    AdInfo current;

    Comparator<Item> comparator = new ScoreComparator(this);

    public AdQueue(Context context, int adType) {
        this.context = context;
        this.adType = adType;
    }

    public List<Item> getAds() {
        return ads;
    }

    /**
     * Returns null when no iterator has been set or it is used up. Each skipped item adds one
     * nested call, so three position-1 items in a row mean three levels of recursion before a
     * result comes back.
     */
    public Item next(){
        Item next=null;
        if (iterator == null) {
            return null;
        }
        if(iterator.hasNext()){
            next = iterator.next();
        }
        // items at position 1 are skipped
        if (next != null && next.getPosition() == 1) {
            return next();
        }
        return next;
    }

    public void load(Handler handler, AdLoader.LoadCallback callbackOuter) {
        AdLoader.loadAsync(context, handler, adType,
                new SortingRequestCallback(this, callbackOuter));
    }
}
