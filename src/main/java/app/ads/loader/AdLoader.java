/*
 * Loads the ad configuration for one ad type, shows a single first-flow interstitial and, once
 * that ad has loaded, failed or timed out, runs an AdManager waterfall over a band of candidates
 * picked by rating. load() hands LoadTask to the executor, which builds an AdPool; RequestCallback
 * passes the response to handleResponse, which creates the first ad and posts TimeoutTask on the
 * handler. LoaderListener or TimeoutTask then set started and call loadWaterfall, and LoadCallback
 * sets loaded. showIfReady shows the first ad only when both flags are set and its price is not
 * below the cached ad's priority. handleResponse must run before loadWaterfall, which reads
 * response.
 */
package app.ads.loader;

import android.app.Activity;
import android.os.Handler;
import android.view.ViewGroup;

import app.ads.AdCache;
import app.ads.AdManager;
import ads.callback.AdEventCallback;
import app.ads.adapter.AdRank;
import app.ads.core.source.AdErrorUtil;
import app.ads.interstitial.AdPriceHelper;
import app.ads.interstitial.InterstitialAd2;
import app.ads.model.AdInfo;
import app.ads.model.Item;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Loads the ad configuration, shows the first ad and falls back to a waterfall.
 */
public class AdLoader {

    // Static state
    public static int lastAdId;

    // Instance fields
    public final Handler handler = new Handler();
    /**
     * One-thread scheduler that runs LoadTask and is also handed to each InterstitialAd2.
     */
    public final ScheduledExecutorService executor = Executors.newScheduledThreadPool(1);
    public int attempts = 1;
    private long timeoutMillis = 30000L;
    /**
     * Delay in milliseconds before TimeoutTask runs after the first ad starts loading.
     */
    private int delayMillis = 15000;
    /**
     * Null until LoadTask runs; loadWaterfall returns early while it is null.
     */
    private AdPool adPool;
    private boolean finished = false;
    /**
     * Set by LoadCallback when the waterfall reports a result or a code; showIfReady needs both
     * this flag and started.
     */
    boolean loaded = false;
    /**
     * True once the first ad has loaded, failed or timed out; createAd resets it so the timeout
     * can still fire.
     */
    boolean started = false;
    Timer timer;
    /**
     * May be null; every use checks it first.
     */
    AdEventCallback listener;
    protected int adType;
    protected int adKey;
    protected AdInfo response;
    public Activity activity;
    InterstitialAd2 ad;
    /**
     * Copied from the response's ad type by RequestCallback and passed to AdManager.setLimit.
     */
    int sequence;
    /**
     * The same instance is posted and removed, so cancelTimeout can find it.
     */
    private Runnable timeoutRunnable = new TimeoutTask(this);

    public AdLoader(Activity activity, int adType) {
        this.activity = activity;
        this.adType = adType;
        // Types for which usesRewardedSlot is true share key 1001 for price and cache lookups; any
        // other type is its own key. For example, type 3 maps to 1001 if that check passes,
        // otherwise to 3.
        this.adKey = AdErrorUtil.usesRewardedSlot(this.adType) ? 1001 : this.adType;
    }

    /**
     * true shows the first ad and false cancels it; nothing happens before createAd has run.
     */
    final void displayAd(boolean showImmediately) {
        if (ad != null) {
            if (showImmediately) {
                ad.show();
            } else {
                ad.cancel();
            }
        }
    }

    /**
     * Needs adPool to be loaded. The listener attached here starts the waterfall once this ad
     * finishes loading.
     */
    private void createAd() {
        started = false;
        ad = new InterstitialAd2(this.activity, executor, true, adType, adPool.firstAds);
        ad.setListener(new LoaderListener(this));
        ad.load();
    }

    final void cancelTimeout() {
        handler.removeCallbacks(timeoutRunnable);
    }

    /**
     * When no ad is cached, a price above zero shows the first ad and a zero or negative price
     * leaves it neither shown nor cancelled. When an ad is cached, a price of 3.0 against priority
     * 3.0 shows it because the test is >=, and 2.5 against 3.0 cancels it.
     */
    final synchronized void showIfReady() {
        if (ad == null) {
            return;
        }
        if (loaded && started && !ad.isShown()) {
            double minFloor = AdPriceHelper.getPrice(adKey);
            AdRank cached = AdCache.getInstance().peekAd(adKey);
            if (cached == null) {
                if (minFloor > 0.0) {
                    ad.show();
                }
            } else {
                boolean shouldUpgrade = minFloor >= cached.priority;
                if (shouldUpgrade) {
                    ad.show();
                } else {
                    ad.cancel();
                }
            }
        }
    }

    /**
     * A zero delay still moves the config fetch onto the executor thread instead of the caller's.
     */
    public void load() {
        executor.schedule(new LoadTask(this, adType), 0, TimeUnit.SECONDS);
    }

    /**
     * Without a first-flow item nothing is created and no timeout is posted, so the waterfall is
     * never started on this path.
     */
    void handleResponse(AdInfo response) {
        this.response = response;
        List<Item> firstAds = adPool.firstAds;
        if (firstAds != null && firstAds.size() > 0) {
            createAd();
            handler.postDelayed(timeoutRunnable, delayMillis);
        }
    }

    /**
     * The response's top floor is the number of ratings taken at or above the target, with 2 used
     * when it is zero or less; the bottom floor is how many are taken below it. A negative price
     * is raised to 0.
     */
    void loadWaterfall(boolean showOnLoad) {
        int topFloor = response.getTopFloor();
        int radius = response.getBottomFloor();
        int topCount = topFloor > 0 ? topFloor : 2;
        double minFloor = AdPriceHelper.getPrice(adKey);
        if (minFloor < 0.0) {
            minFloor = 0.0;
        }
        if (adPool == null || adPool.candidates == null || adPool.candidates.size() == 0) {
            return;
        }
        AdRank cached = AdCache.getInstance().peekAd(adKey);
        // The target is the larger of the price and the cached priority; a price of 1.2 with a
        // cached priority of 1.5 gives 1.5.
        double scoreToUse = Math.max(minFloor, cached != null ? cached.priority : 0.0f);
        List<Item> selected = selectCandidates(this.adPool.candidates, scoreToUse, topCount, radius);
        if (selected == null || selected.size() == 0) {
            // With no candidate to load, the first ad still gets its chance to show.
            if (showOnLoad) {
                showIfReady();
            }
            return;
        }
        AdManager manager = new AdManager(activity, adType);
        manager.setPendingList(selected);
        manager.setLimit(sequence);
        manager.setState(1000);
        // The listener is attached only when showOnLoad is true; otherwise the waterfall result
        // never sets loaded.
        if (showOnLoad) {
            manager.setListener(new LoadCallback(this, showOnLoad));
        }
        manager.start();
    }

    /**
     * Ratings are sorted with RatingComparator and the target is located with a binary search. For
     * a list holding 1,2,3,4,5 in that order, target 3 (pivot 2), topCount 2 and window 1 pick 4,5
     * and 2, leaving the exact match out. Target 3.5 gives insertion point 3 and picks 4,5 and 3.
     * If the exact match is the last element, the first slice starts at the match itself and
     * includes it.
     */
    private List<Item> selectCandidates(List<Item> candidates, double targetEcpm, int topCount, int window) {
        List<Item> selected = new ArrayList<>();
        List<Float> ratings = new ArrayList<>();
        for (Item item : candidates) {
            ratings.add(Float.valueOf(item.getRating()));
        }
        Collections.sort(ratings, new RatingComparator(this));
        int pivot = Collections.binarySearch(ratings, (float) targetEcpm);
        List<Float> chosen = new ArrayList<>();
        if (pivot >= 0) {
            List<Float> banded = ratings.subList(
                    Math.min(ratings.size() - 1, pivot + 1),
                    Math.min(pivot + 1 + topCount, ratings.size()));
            if (banded != null && banded.size() > 0) {
                chosen.addAll(banded);
            }
            List<Float> below = ratings.subList(
                    Math.max(0, pivot - window),
                    pivot);
            if (below != null && below.size() > 0) {
                chosen.addAll(below);
            }
        } else {
            int insertionPoint = (-pivot) - 1;
            if (insertionPoint < ratings.size()) {
                List<Float> banded = ratings.subList(
                        Math.min(ratings.size() - 1, insertionPoint),
                        Math.min(insertionPoint + topCount, ratings.size()));
                if (banded != null && banded.size() > 0) {
                    chosen.addAll(banded);
                }
            }
            List<Float> below = ratings.subList(
                    Math.max(0, insertionPoint - window),
                    Math.min(ratings.size(), insertionPoint));
            if (below != null && below.size() > 0) {
                chosen.addAll(below);
            }
        }
        // Map chosen ratings back to Item objects
        for (int i = 0; i < candidates.size(); i++) {
            Item item = candidates.get(i);
            // Every item whose rating equals a chosen value is kept, so equal ratings can return
            // more items than topCount plus window.
            if (chosen.contains(item.getRating())) {
                selected.add(item);
            }
        }
        // Starred fallback items are appended even when the band is empty, so the result can be
        // non-empty with no rating chosen.
        if (this.adPool != null && this.adPool.fallbackAds != null && this.adPool.fallbackAds.size() > 0) {
            for (Item fallback : this.adPool.fallbackAds) {
                if (!selected.contains(fallback)) {
                    selected.add(fallback);
                }
            }
        }
        return selected;
    }

    public boolean showAd(int adId) {
        AdRank cached;
        double minFloor = InterstitialAd2.getReadyPrice(adKey);
        boolean result;
        // The already-loaded interstitial is used only when its price is above zero and at least
        // the cached priority; otherwise AdManager shows with no container.
        if (minFloor > 0.0 && ((cached = AdCache.getInstance().peekAd(adKey)) == null || minFloor >= cached.priority)) {
            result = InterstitialAd2.showReady(adKey);
            // On this path lastAdId is recorded only after a successful show, while the AdManager
            // path records it whatever the result.
            if (result && adKey == 1001) {
                lastAdId = adId;
            }
        } else {
            AdManager manager = new AdManager(activity, adKey);
            result = manager.show((ViewGroup) null);
            if (adKey == 1001) {
                lastAdId = adId;
            }
        }
        return result;

    }

    static class LoadTask implements Runnable {

        private int adType;

        AdLoader owner;

        public LoadTask(AdLoader loader, int type) {
            adType = type;
            owner = loader;
        }

        @Override
        public void run() {
            if (owner != null) {
                // The pool is built with the owner's adKey rather than this task's adType, and it
                // replaces any earlier pool.
                owner.adPool = new AdPool(owner.activity, owner.adKey);
                owner.adPool.load(owner.handler, new RequestCallback(this));
            }
        }
    }
}
