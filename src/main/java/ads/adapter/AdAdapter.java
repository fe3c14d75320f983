/*
 * Creates and drives one ad request for a given network and format. createAdapter picks a subclass
 * from the loader type and the config title, createAndLoad starts it, and each subclass's load
 * either answers from AdCache or asks its SDK. SDK callbacks come back through notifySuccess or
 * notifyError, which post a DispatchResultRunnable to the manager's handler. saveResult stores
 * loaded results in AdCache under the same placement key that hasCachedAd later looks up. Most
 * settings are copied from the shared AdManager when the adapter is built.
 */
package ads.adapter;

import android.app.Activity;

import app.ads.AdCache;
import app.ads.AdManager;
import app.ads.adapter.AdRank;
import app.ads.core.source.AdErrorUtil;
import app.ads.model.Item;

import org.json.JSONObject;

public abstract class AdAdapter implements AdTarget {
    /**
     * The shared AdManager whose handler, activity, listener and state the adapters and listeners
     * in this package read.
     */
    protected final AdManager manager;

    /**
     * Copied from manager.state, not from the factory's loader type, which arrives here as adType;
     * hasCachedAd and saveResult branch on this value.
     */
    public int loaderType;
    /**
     * Set from manager.provider.position only when a provider exists; otherwise it stays 0.
     */
    public int bidFloor;
    public int placeId;
    public int loaderFlags;
    public int loaderCount;
    public int adType;

    /**
     * Its title selects the network in createAdapter, and its URL is both the SDK ad unit id and
     * the AdCache lookup key.
     */
    public Item config;
    public Activity activity;

    public AdAdapter(AdManager manager, int placeId, int adType, Item config) {
        this.manager = manager;
        this.loaderType = manager.state;
        this.placeId = placeId;
        this.config = config;
        this.adType = adType;
        // loaderCount and loaderFlags are int snapshots of the manager's errorCode and
        // retryAttempts taken at construction, so later changes in the manager are not seen here.
        this.loaderCount = manager.errorCode;
        this.loaderFlags = manager.retryAttempts;
        this.activity = manager.activity;
        if (manager.provider != null) {
            this.bidFloor = manager.provider.position;
        }

    }

    /**
     * Maps loader type 1 to an interstitial adapter and type 5 to a rewarded one, choosing fb, am
     * or adx by a case-insensitive match on the config title. For example, type 5 with title "AM"
     * gives an AmVideoAdapter.
     */
    public static AdAdapter createAdapter(AdManager manager, int placeId, int loaderType,
                                          Item config, boolean useCache) {
        try {
            switch (loaderType) {
                // interstitial adapters
                case 1: {
                    if ("fb".equalsIgnoreCase(config.getTitle())) {
                        return new FbInterstitialAdapter(manager, placeId, loaderType, config);
                    }

                    if ("am".equalsIgnoreCase(config.getTitle())) {
                        return new AmInterstitialAdapter(manager, placeId, loaderType, config);
                    }

                    if ("adx".equalsIgnoreCase(config.getTitle())) {
                        return new AdxInterstitialAdapter(manager, placeId, loaderType, config);
                    }
                    break;
                }

                // rewarded video adapters
                case 5: {
                    if ("fb".equalsIgnoreCase(config.getTitle())) {
                        return new FbVideoAdapter(manager, placeId, loaderType, config);
                    }

                    if ("am".equalsIgnoreCase(config.getTitle())) {
                        return new AmVideoAdapter(manager, placeId, loaderType, config);
                    }

                    if ("adx".equalsIgnoreCase(config.getTitle())) {
                        return new AdxVideoAdapter(manager, placeId, loaderType, config);
                    }
                    break;
                }

                default:
                    break;
            }
        } catch (VerifyError e) {
            // the ad SDK classes could not be verified; no adapter is created
        }
        // Also reached for any other loader type or title, so callers must expect null.
        return null;
    }

    /**
     * Turns a null from createAdapter into an exception, so the caller never gets a missing
     * adapter; load is started before the adapter is returned, so its results may already be
     * queued.
     */
    public static AdAdapter createAndLoad(AdManager manager, int placeId, int loaderType,
                                          Item config, boolean useCache) throws Exception {

        AdAdapter adapter = createAdapter(manager, placeId, loaderType, config, useCache);
        if (adapter == null) {
            throw new Exception("Invalid adapter");
        }
        adapter.load();
        return adapter;
    }

    /**
     * implemented by subClass
     */
    public abstract void load();

    /**
     * Queues the result on the manager's handler instead of calling back directly; result kind 1
     * marks success, and the -1 and null mean there is no error. It reports this adapter.
     */
    public void notifySuccess(AdAdapter adapter) {
        manager.handler.post(new AdManager.DispatchResultRunnable(manager, this, 1, -1, null));
    }

    /**
     * When manager.state is 1, the manager first gets a chance to retry through tryLoad, and the
     * error (result kind 2) is posted only if tryLoad returns false. In any other state the error
     * is posted at once. Example: state 1 with tryLoad returning true means no error reaches the
     * listener from this call.
     */
    public void notifyError(AdAdapter adapter, int code, JSONObject errorInfo) {
        if (manager.state == 1) {
            if (!manager.tryLoad()) {
                manager.handler.post(new AdManager.DispatchResultRunnable(manager, this,
                        2, code, errorInfo));
            }
        } else {
            manager.handler.post(new AdManager.DispatchResultRunnable(manager, this,
                    2, code, errorInfo));
        }
    }

    /**
     * Unlike the notify methods, this calls the manager synchronously on the caller's thread.
     */
    public void notifyManager(AdAdapter adapter) {
        manager.notifyResult(adapter);
    }

    /**
     * Checks for a cached ad that has not expired; an expired one is removed.
     */
    public boolean hasCachedAd() {
        // loader type 3 never uses the cache
        if (loaderType == 3) {
            return false;
        }

        // The key is normally placeId. Example: loaderType 1000 with a place id that
        // usesRewardedSlot accepts reads slot 1001, the same slot saveResult writes for that case.
        int cachePlacementId = placeId;
        // loader type 1000 with a place id of the rewarded slot shares the cache slot 1001
        if (loaderType == 1000 && AdErrorUtil.usesRewardedSlot(placeId)) {
            cachePlacementId = 1001;
        }

        AdRank ranking = AdCache.getInstance().findAdByKey(cachePlacementId, config.getUrl());
        if (ranking == null) {
            return false;
        }
        // An expired entry is evicted so later calls skip it, and the subclass's load then makes a
        // fresh SDK request.
        if (AdCache.getInstance().isExpired(ranking.timestamp)) {
            AdCache.getInstance().removeAd(cachePlacementId, ranking);
            return false;
        }
        return true;
    }

    /**
     * Wraps the loaded SDK result with the config's URL, visibility, rating and index and the
     * current time, which hasCachedAd later passes to isExpired.
     */
    public void saveResult(app.ads.adapter.AdAdapter adapter) {

        AdRank ranking = new AdRank(adapter, config.getUrl(), config.isVisible(), config.getRating(),
                System.currentTimeMillis(), config.getIndex());

        // Only loader type 1000 with a place id that usesRewardedSlot accepts is stored under
        // 1001. Every other case, including type 3 and type 1 with adFormat 3, is stored under
        // placeId, matching the key hasCachedAd computes.
        if (loaderType == 3
                || (loaderType == 1 && adapter.adFormat == 3)) {
            AdCache.getInstance().addAd(placeId, ranking);
        } else if (loaderType == 1000 && AdErrorUtil.usesRewardedSlot(placeId)) {
            AdCache.getInstance().addAd(1001, ranking);
        } else {
            AdCache.getInstance().addAd(placeId, ranking);
        }
    }

}
