/*
 * Keeps a process-wide cache of ranked ads for each placement, where every placement maps to a
 * list of AdRank entries. Lookups sort that list in place by AdRank's natural order and return the
 * first entry that is not older than 30 minutes. getReadyAd also requires that entry to be
 * preferred. Additions replace an earlier entry with the same name, and entries can be removed by
 * name or by entry.
 */
package app.ads;

import android.text.TextUtils;

import app.ads.adapter.AdRank;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class AdCache {
    private static AdCache instance;
    /**
     * The map is concurrent, but each list inside it is a plain ArrayList that the methods below
     * sort and change in place.
     */
    public ConcurrentHashMap<Integer, List<AdRank>> adsByPlacement = new ConcurrentHashMap<>();

    /**
     * Creates the single instance lazily on the first call.
     */
    public static AdCache getInstance() {
        if (instance == null) {
            instance = new AdCache();
        }
        return instance;
    }

    public AdRank peekAd(int placement) {
        List<AdRank> list = adsByPlacement.get(placement);
        if (list != null && !list.isEmpty()) {
            // Sorting changes the shared list, so after any lookup the list stays in ranked order.
            Collections.sort(list);
            for (AdRank item : list) {
                if (!isExpired(item.timestamp)) {
                    return item;
                }
            }
        }
        return null;
    }

    public AdRank getReadyAd(int placement) {
        List<AdRank> list = adsByPlacement.get(placement);
        if (list != null && !list.isEmpty()) {
            Collections.sort(list);
            for (AdRank item : list) {
                if (item.preferred && !isExpired(item.timestamp)) {
                    return item;
                }
            }
        }
        return null;
    }

    public void addAd(int placement, AdRank ad) {
        List<AdRank> list = adsByPlacement.get(placement);
        if (list == null) {
            List<AdRank> newList = new ArrayList<>();
            newList.add(ad);
            adsByPlacement.put(placement, newList);
        } else {
            // When a list already exists, the first entry with the same name is dropped before
            // appending, so a reloaded ad replaces its older copy and moves to the end of the
            // list.
            removeAdByKey(placement, ad.name);
            list.add(ad);
        }
    }

    public void removeAdByKey(int placement, String key) {
        List<AdRank> list = adsByPlacement.get(placement);
        if (list != null && !list.isEmpty()) {
            AdRank toRemove = null;
            for (AdRank item : list) {
                // TextUtils.equals treats two nulls as equal, so a null key matches an entry whose
                // name is null.
                if (TextUtils.equals(key, item.name)) {
                    toRemove = item;
                    break;
                }
            }
            if (toRemove != null) {
                list.remove(toRemove);
            }
        }
    }

    public void removeAd(int placement, AdRank ad) {
        if (ad == null) {
            return;
        }
        List<AdRank> list = adsByPlacement.get(placement);
        if (list != null && !list.isEmpty()) {
            list.remove(ad);
        }
    }

    public AdRank findAdByKey(int placement, String key) {
        List<AdRank> list = adsByPlacement.get(placement);
        if (list != null && !list.isEmpty()) {
            for (AdRank item : list) {
                if (TextUtils.equals(key, item.name)) {
                    return item;
                }
            }
        }
        return null;
    }

    public boolean isExpired(long timestamp) {
        // 1800000 ms is 30 minutes; for example, an entry stamped 31 minutes ago is expired, but
        // one stamped exactly 30 minutes ago is not.
        return System.currentTimeMillis() - timestamp > 1800000;
    }
}
