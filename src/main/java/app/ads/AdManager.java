/*
 * Drives ad loading for one placement. start() runs a request on a single-thread scheduler, which
 * creates an AdQueue and passes its response to handleResponse. The state in that response selects
 * one path: a one-at-a-time waterfall (loadNextAd, loadAd, tryLoad), a parallel batch load
 * (loadList), a ready ad from AdCache, or a helper specific to state 10. Work moves onto the
 * Handler through small Runnable classes, and results come back through handleResult and
 * notifyResponse into onShown, which counts finished requests against requestedCount. A run ends
 * through finishLoad or through the TimeoutTask that loadList arms, and either one reports the
 * best unexpired cached ad or a code to the listener.
 */
package app.ads;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import app.ads.adapter.AdAdapter;
import app.ads.adapter.AdRank;
import app.ads.adapter.AdmobRewardedAdapter;
import app.ads.adapter.NativeAdAdapter;
import ads.callback.AdEventCallback;
import app.ads.core.source.AdErrorUtil;
import app.ads.core.source.AdLoader;
import sdk.core.app.helper.NetworkAdHelper;
import app.ads.model.AdExtras;
import app.ads.model.AdInfo;
import app.ads.model.Item;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class AdManager {
    /**
     * The waterfall does not load items rated at or below priceFloor. previousPrice lets it skip
     * an item priced the same as the last one, but only when previousPrice is above zero.
     */
    protected float priceFloor;
    protected float previousPrice;
    /**
     * Item chosen by the waterfall; loadAd reads it to build the next adapter.
     */
    public Item currentAd;
    public final ScheduledExecutorService scheduler;
    /**
     * Created in the constructor without a Looper argument, so it posts to the thread that built
     * the manager, and the listener callbacks in the Runnable classes run on that thread.
     */
    public final Handler handler;
    public Activity activity;
    protected int placement;
    AdEventCallback listener;
    protected AdInfo currentResponse;
    public boolean active;
    public AdQueue provider;
    /**
     * loadAd moves the most recently created adapter into currentResult before it creates a new
     * pending one.
     */
    private ads.adapter.AdAdapter currentResult;
    private ads.adapter.AdAdapter pendingResult;
    protected boolean useCache;
    /**
     * Set once a run has produced its final outcome, by finishLoad or TimeoutTask. finishLoad
     * returns early while it is set, so the listener gets one final result per run from that path.
     */
    boolean finished;
    private int limit;
    private int refreshInterval;
    private int count;
    private long delayMs;
    private boolean noCache;
    public int errorCode;
    public int retryAttempts;
    public int state;
    public int responseCode;
    public boolean rewarded;
    public boolean paused;
    public boolean destroyed;
    private List<Item> pendingList;
    public int maxAds;
    public long cacheTimeoutMs;
    private LoadAdRunnable refreshTask;
    private LoadListRunnable loadTask;
    private LoadRunnable providerTask;
    private boolean skipSameType;
    /**
     * shownCount counts adapter results that have come back, and requestedCount counts items that
     * loadList handed to adapters; the run finishes when the two match.
     */
    private int shownCount;
    private int requestedCount;
    /**
     * Stops start() from beginning a second run while one is active. It is cleared when a run
     * finishes, fails, or delivers a cached ad.
     */
    boolean loading;
    private void loadAd() {
        if (destroyed) return;
        if (currentAd == null) { return; }
        try {
            // Keeps the adapter from the previous call before pendingResult is replaced.
            currentResult = pendingResult; // swap
            // A positive item index overrides the response's ad type; for example, index 3 selects
            // type 3, and index 0 falls back to currentResponse.getAdType().
            int type = currentAd.getIndex() > 0 ? currentAd.getIndex() : currentResponse.getAdType();
            pendingResult = ads.adapter.AdAdapter.createAndLoad(this, placement, type, currentAd, useCache);
        } catch (Throwable t) {
            // A failed creation is reported with status -1, and the waterfall moves on to the next
            // item.
            notifyResponse(null, -1, null);
            tryLoad();
        }


    }

    /**
     * Handles state 10. It acts only when the first queued item is titled "fb" and has a non-empty
     * URL: it then reuses a ready helper for this placement or creates and loads a new one. An
     * empty queue reports failure.
     */
    private void loadFromProvider() {
        List<Item> items = provider.getAds();
        if (items != null && items.size() != 0) {
            Item first = items.get(0);
            if (first != null && "fb".equals(first.getTitle())) {
                if (!TextUtils.isEmpty(first.getUrl())) {
                    NetworkAdHelper existing = NetworkAdHelper.forPlacement(placement);
                    if (existing != null && existing.isReady()) {
                        // A ready helper already exists, so the run ends at once through
                        // ClearLoadingRunnable, which passes a null adapter to the listener.
                        handler.post(new ClearLoadingRunnable(this));
                    } else {
                        // the placement id is the part of the url before the first underscore
                        String placementId = first.getUrl().split("_")[0];
                        // For example, the url "123_ab" gives the placementId "123"; a url with no
                        // underscore is used whole.
                        NetworkAdHelper loader = new NetworkAdHelper(activity, placement, placementId, first.getUrl());
                        loader.setListener(listener);
                        loader.load();
                    }
                }
            }
        } else {
            notifyFailure();
        }
    }
    private void scheduleLoad() {
        if (destroyed) return;
        // Without a provider, LoadListRunnable has no list to fall back on, so no load is posted.
        if (provider == null) { return; }
        loadTask = new LoadListRunnable(this);
        handler.post(loadTask);
    }

    private void scheduleLoadFromProvider() {
        if (destroyed) return;
        if (provider == null) { return; }
        providerTask = new LoadRunnable(this);
        handler.post(providerTask);
    }

    /**
     * There is no provider check here because RequestRunnable calls this only with a non-empty
     * pendingList, and LoadListRunnable prefers that list over the provider.
     */
    private void scheduleLoadList() {
        if (destroyed) return;
        loadTask = new LoadListRunnable(this);
        handler.post(loadTask);
    }

    /**
     * Ends a run by delivering the best unexpired cached ad, or a code if there is none. loading
     * is cleared even when the run has already finished.
     */
    final void finishLoad() {
        loading = false;
        if (finished) return;
        if (listener != null) {
            int ratePlacement = placement;
            // In state 1000, for placements where AdErrorUtil.usesRewardedSlot holds, the best ad
            // is looked up under placement 1001 instead of this placement.
            if (state == 1000 && AdErrorUtil.usesRewardedSlot(placement)) {
                ratePlacement = 1001;
            }
            AdRank rated = AdCache.getInstance().peekAd(ratePlacement);
            if (rated != null) {
                listener.onResultAvailable(rated.adapter);
            } else {
                // When no unexpired cached ad exists, the listener gets the number of items
                // requested in this run as its code.
                listener.onCode(requestedCount);
            }
        }
        finished = true;
        // Cancelling the timer keeps a pending TimeoutTask from reporting a second outcome.
        if (refreshTimer != null) {
            refreshTimer.cancel();
        }
    }

    public int getServerStatus() {
        return responseCode;
    }

    public int getRefreshInterval() {
        return refreshInterval;
    }
    /**
     * Picks the next item for the state 1 waterfall. An item rated at or below priceFloor ends the
     * chain through scheduleRefresh; for example, with a floor of 0.5, an item rated 0.5 is
     * refused and one rated 0.6 is loaded.
     */
    private void loadNextAd() {
        if (destroyed) return;
        currentAd = provider.next();
        if (currentAd != null) {
            if (currentAd.getRating() <= priceFloor) {
                scheduleRefresh();
                return;
            }
        }

        if (currentAd != null) {
            float price = currentAd.getRating();
            // An item priced the same as a positive previousPrice is skipped by recursing to the
            // next item.
            if (price == previousPrice && previousPrice > 0.0F) {
                loadNextAd();
                return;
            }
        }
        if (currentAd != null) {
            retryAttempts++;
        }
        // This is posted even when the queue is exhausted; loadAd then returns at once because
        // currentAd is null.
        refreshTask = new LoadAdRunnable(this);
        handler.post(refreshTask);
    }

    /**
     * With these defaults, notifyFailure reports errorCode 1, loadList's timeout fires after 30
     * seconds (delayMs), and tryLoad posts its next load with no delay (refreshInterval 0).
     */
    public AdManager(Activity activity, int placement) {
        this.handler = new Handler();
        this.scheduler = Executors.newScheduledThreadPool(1);
        this.active = false;
        this.finished = false;
        this.errorCode = 1;
        this.retryAttempts = 0;
        this.state = 1;
        this.responseCode = 0;
        this.rewarded = false;
        this.paused = false;
        this.destroyed = false;
        this.cacheTimeoutMs = 600000L;
        this.maxAds = 10;
        this.useCache = true;
        this.refreshInterval = 0;
        this.count = 0;
        this.delayMs = 30000L;
        this.noCache = false;
        this.skipSameType = false;
        this.pendingList = null;
        this.activity = activity;
        this.placement = placement;
    }

    /**
     * Does nothing while a run is loading. Otherwise it resets the per-run flags and counters,
     * runs RequestRunnable on the scheduler thread with no delay, and posts NotifyCallbackRunnable
     * to the handler.
     */
    public void start() {
        if (loading) return;
        loading = true;
        destroyed = false;
        finished = false;
        shownCount = 0;
        requestedCount = 0;
        scheduler.schedule(new RequestRunnable(this, this.placement), 0, TimeUnit.SECONDS);
        handler.post(new NotifyCallbackRunnable(this));
    }

    /**
     * Reports errorCode on the handler thread and cancels any pending timeout, so TimeoutTask does
     * not report the failed run again.
     */
    public void notifyFailure() {
        loading = false;
        handler.post(new NotifyFailureRunnable(this));
        if (refreshTimer != null) {
            refreshTimer.cancel();
        }
    }

    /**
     * The RefreshRunnable posted with a 200 ms delay resets retryAttempts and then reports
     * failure.
     */
    public void scheduleRefresh() {
        handler.postDelayed(new RefreshRunnable(this), 200);
    }
    /**
     * Starts adapters for a batch in parallel, highest rated first. Each accepted item increments
     * requestedCount, which onShown compares with the number of results that come back.
     */
    private void loadList(List<Item> items) {
        if (items == null) {
            notifyFailure();
        } else {
            try {
                List<Item> feed = new ArrayList<>();
                // Only indices 0 to 19 get past the break below, so a 25-item list requests at
                // most its first 20 eligible items.
                for (int i = 0; i < items.size(); i++) {
                    // Limit maximum ads loaded at once
                    if (i > 19) break;
                    Item item = items.get(i);
                    // Three filters apply: items at position 1 are dropped, type-2 loaders are
                    // dropped when skipSameType is set, and in state 5 items rated 0 or less are
                    // dropped. For example, in state 5 an item rated 0.0 is neither counted nor
                    // loaded.
                    if (item != null && item.getPosition() != 1) {
                        int loaderType = item.getIndex() > 0 ? item.getIndex() : currentResponse.getAdType();
                        if (!skipSameType || loaderType != 2) {
                            if (state != 5 || !(0.0F >= item.getRating())) {
                                requestedCount++;
                                feed.add(item);
                            }
                        }
                    }
                }
                if (!feed.isEmpty() && feed.size() > 0) {
                    // PriceComparator sorts by rating in descending order, so higher-rated items
                    // start loading first.
                    Collections.sort(feed, new PriceComparator(this));
                    for (int j = 0; j < feed.size(); j++) {
                        Item item = feed.get(j);
                        if (item != null) {
                            if (item.getPosition() != 1) {
                                int type = item.getIndex() > 0 ? item.getIndex() : currentResponse.getAdType();
                                ads.adapter.AdAdapter.createAndLoad(this, placement, type, item, useCache);
                                if (listener != null) {
                                    listener.onEvent(placement, item.getTitle(), item.getUrl());
                                }
                            }
                        }
                    }
                }

            } catch (Throwable error) {
                error.printStackTrace();
                // A failure inside the loop is reported with status -1; outside state 1,
                // HandleJsonRunnable counts that report as one finished request in onShown.
                notifyResponse(null, -1, null);
            }

            // The timeout is armed even when the loop failed, so the run still ends after delayMs.
            // TimeoutTask then delivers the best cached ad or reports failure.
            refreshTimer = new Timer();
            refreshTimer.schedule(new TimeoutTask(this), delayMs);

        }
    }
    /**
     * Each loadList call replaces this timer; finishLoad, notifyFailure and
     * LoaderCallbackAdapter.onError cancel it.
     */
    Timer refreshTimer;

    /**
     * For example, with requestedCount at 3, the third call finishes the run; a fourth call does
     * not match and does nothing more.
     */
    final void onShown(ads.adapter.AdAdapter adapter) {
        shownCount++;
        if (requestedCount > 0 && shownCount == requestedCount) {
            finishLoad();
        }
    }
    /**
     * Stores the response and, if the provider has ads, reads the state, the server flag and the
     * rewarded setting from it before choosing the load path. If the provider's list is empty, it
     * reports failure without changing state.
     */
    void handleResponse(AdInfo response) {
        this.currentResponse = response;
        List<Item> items = provider.getAds();
        if (items != null && items.size() != 0) {
            state = response.getState();
            responseCode = response.getFbCacheFlag();
            AdExtras extras = response.getExtras();
            if (extras != null) { rewarded = extras.isRewarded(); }
            // dispatch on the load mode reported with the response
            if (state == 1) {
                loadNextAd();
            } else if (state == 2) {
                requestAd(false);
            } else if (state == 3 || state == 5) {
                scheduleLoad();
            } else if (state == 10) {
                scheduleLoadFromProvider();
            } else {
                requestAd(false);
            }
        } else {
            notifyFailure();
        }

    }

    /**
     * With addIfEmpty false, a preferred, unexpired ad already in AdCache ends the request at once
     * through AdLoadedRunnable; otherwise the batch load is posted. Without a provider it does
     * nothing.
     */
    private void requestAd(boolean addIfEmpty) {
        if (destroyed) return;
        if (provider != null) {
            if (!addIfEmpty) {
                AdRank rank = AdCache.getInstance().getReadyAd(placement);
                if (rank != null) {
                    handler.post(new AdLoadedRunnable(this, rank));
                    return;
                }
            }
            loadTask = new LoadListRunnable(this);
            handler.post(loadTask);
        }
    }

    /**
     * A waterfall step that runs after a failed loadAd. It returns true when the manager is
     * destroyed or when no item above priceFloor is left (the second case also schedules the
     * failure report). It returns false when it has posted another load.
     */
    public boolean tryLoad() {
        if (destroyed) { return true; }
        currentAd = provider.next();
        if (currentAd != null) {
            float price = currentAd.getRating();
            if (price == previousPrice && previousPrice > 0.0F) {
                // After skipping a same-priced item it returns false, whatever the recursive call
                // decided.
                tryLoad();
                return false;
            }
        }
        if (currentAd != null && currentAd.getRating() > priceFloor) {
            retryAttempts++;
            refreshTask = new LoadAdRunnable(this);
            // refreshInterval is in seconds; for example, 5 gives a delay of 5000 ms.
            handler.postDelayed(refreshTask, getRefreshInterval() * 1000);
            return false;
        }
        scheduleRefresh();
        return true;
    }

    public void setState(int state) {
        this.state = state;
    }

    public AdEventCallback getListener() {
        return this.listener;
    }

    public void setPendingList(List<Item> pending) {
        pendingList = pending;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public boolean show(ViewGroup container) {
        return show(container, null, null);
    }

    public boolean show(ViewGroup container, List<View> clickableViews, AdAdapter.Listener listener) {
        return show(container, clickableViews, listener, null);
    }

    public boolean show(ViewGroup container, List<View> clickableViews, AdAdapter.Listener listener, AdAdapter.Config config) {
        // The state is read again from AdLoader on every show; in state 10 this method only checks
        // whether the helper is available and shows nothing itself.
        this.state = AdLoader.getAdValue(this.activity, this.placement);
        if (this.state == 10) {
            NetworkAdHelper facebookHelper = NetworkAdHelper.forPlacement(this.placement);
            return facebookHelper != null && facebookHelper.isAvailable();
        }
        // Otherwise the best unexpired cached ad for this placement is shown. Views, listener and
        // config are applied before show() so they take effect for that display.
        AdRank rank = AdCache.getInstance().peekAd(this.placement);
        if (rank != null && rank.adapter != null) {
            if ((rank.adapter instanceof NativeAdAdapter) && clickableViews != null && clickableViews.size() > 0) {
                ((NativeAdAdapter) rank.adapter).attachViews(clickableViews);
            }
            if (listener != null) {
                rank.adapter.setListener(listener);
            }
            if (config != null) {
                rank.adapter.setConfig(config);
            }
            boolean result = rank.adapter.show(container);
            // Unless noCache is set, the shown ad is removed from the cache so it is not shown
            // again. In state 5 an AdmobRewardedAdapter is removed from placement 15 instead of
            // this placement.
            if (!this.noCache) {
                if (state == 5 && rank.adapter instanceof AdmobRewardedAdapter) {
                    AdCache.getInstance().removeAd(15, rank);
                } else {
                    AdCache.getInstance().removeAd(this.placement, rank);
                }
            }
            return result;
        }
        return false;
    }

    public void setListener(AdEventCallback listener) {
        this.listener = listener;
    }

    public void notifyResult(ads.adapter.AdAdapter result) {
        if (listener != null) {
            listener.onAdapterReady(result);
        }
    }

    /**
     * Posts to the handler, so callers on any thread reach HandleResultRunnable on the handler
     * thread.
     */
    public void handleResult(ads.adapter.AdAdapter result) {
        handler.post(new HandleResultRunnable(this, result));
    }

    /**
     * Posts to the handler, so HandleJsonRunnable reads the manager's state on the handler thread.
     */
    public void notifyResponse(ads.adapter.AdAdapter adapter, int status, JSONObject payload) {
        handler.post(new HandleJsonRunnable(this, adapter, status, payload));
    }

    private static class LoadRunnable implements Runnable {
        private AdManager manager;

        public LoadRunnable(AdManager manager) {
            this.manager = manager;
        }

        @Override
        public void run() {
            if (manager != null) {
                manager.loadFromProvider();
            }
        }
    }

    public static class DispatchResultRunnable implements Runnable {
        private AdManager manager;
        private ads.adapter.AdAdapter result;
        private int action;
        private int code;
        private JSONObject json;

        public DispatchResultRunnable(AdManager manager, ads.adapter.AdAdapter result, int action, int code, JSONObject json) {
            this.manager = manager;
            this.result = result;
            this.action = action;
            this.code = code;
            this.json = json;
        }

        @Override
        public void run() {
            if (manager != null) {
                // 1 delivers the result, 2 reports it with a status code
                if (action != 1) {
                    if (action == 2) {
                        manager.notifyResponse(result, code, json);
                    }
                } else {
                    manager.handleResult(result);
                }
            }
        }
    }

    private static class LoadAdRunnable implements Runnable {
        private AdManager manager;

        public LoadAdRunnable(AdManager manager) {
            this.manager = manager;
        }

        @Override
        public void run() {
            if (manager != null) {
                manager.loadAd();
            }
        }
    }

    /**
     * A non-empty pendingList takes precedence over the provider's ads.
     */
    private static class LoadListRunnable implements Runnable {
        private AdManager manager;

        public LoadListRunnable(AdManager manager) {
            this.manager = manager;
        }

        @Override
        public void run() {
            if (manager != null) {
                if (manager.pendingList != null && manager.pendingList.size() > 0) {
                    manager.loadList(manager.pendingList);
                } else {
                    manager.loadList(manager.provider.getAds());
                }
            }
        }
    }

    /**
     * Runs on the scheduler thread. In state 1000 with a non-empty pendingList, it skips the
     * request and loads that list. Otherwise it creates the AdQueue on first use and requests ads,
     * and LoaderCallbackAdapter routes the answer back to handleResponse.
     */
    static class RequestRunnable implements Runnable {
        private int placement;
        /**
         * Package-visible so that LoaderCallbackAdapter can reach the manager through this
         * runnable.
         */
        AdManager manager;

        public RequestRunnable(AdManager manager, int placement) {
            this.placement = placement;
            this.manager = manager;
        }

        @Override
        public void run() {
            if (manager != null) {
                if (manager.pendingList != null && manager.pendingList.size() > 0) {
                    if (manager.state == 1000) {
                        manager.scheduleLoadList();
                        return;
                    }
                }
                if (manager.provider == null) {
                    manager.provider = new AdQueue(manager.activity, placement);
                }
                manager.provider.load(manager.handler, new LoaderCallbackAdapter(this));
            }
        }
    }
}
