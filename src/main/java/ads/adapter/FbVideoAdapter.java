/*
 * Loads a Facebook Audience Network rewarded video for one config and acts as its SDK listener.
 * Loaded ads are wrapped, cached through saveResult and announced with notifySuccess, and errors
 * go to notifyError. Completion and closing reach the manager's listener when it is a
 * RewardCallback, and in manager.state 1000 they also post bus events keyed by AdLoader.lastAdId.
 * Clicks and impressions are tracked with ids chosen by the two placement helpers.
 */
package ads.adapter;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;

import app.ads.AdManager;
import ads.callback.RewardCallback;
import app.ads.adapter.FacebookRewardedAdapter;
import app.ads.model.Item;
import de.greenrobot.event.EventBus;
import events.AdRewardEvent;
import events.RewardClosedEvent;
import app.ads.loader.AdLoader;
import app.tracking.AdTracker;

public class FbVideoAdapter extends AdAdapter implements RewardedVideoAdListener {

    private RewardedVideoAd rewardedVideoAd;
    private FacebookRewardedAdapter adResult;

    public FbVideoAdapter(AdManager manager, int placeId, int loaderType, Item config) {
        super(manager, placeId, loaderType, config);
        rewardedVideoAd = new RewardedVideoAd(activity, config.getUrl());
        rewardedVideoAd.setAdListener(this);
    }

    /**
     * Gives the tracking id: the static AdLoader.lastAdId in state 1000, otherwise placeId.
     * Example: state 1000 with lastAdId 7 reports 7 even when placeId is 3.
     */
    private int getPlacementId() {
        if (manager != null && manager.state == 1000) {
            return AdLoader.lastAdId;
        } else {
            return placeId;
        }
    }

    /**
     * Gives the second id for impression tracking: 1001 in state 1000, otherwise placeId. 1001 is
     * the slot that hasCachedAd and saveResult use for rewarded-slot place ids in that state.
     */
    private int getLoadPlacementId() {
        if (manager != null && manager.state == 1000) {
            return 1001;
        } else {
            return placeId;
        }
    }

    @Override
    public void load() {
        if (hasCachedAd()) {
            notifySuccess(this);
        } else {
            if (rewardedVideoAd != null) {
                rewardedVideoAd.loadAd();
            }
        }
    }

    @Override
    public void onAdLoaded(Ad ad) {
        adResult = new FacebookRewardedAdapter(activity, rewardedVideoAd);
        adResult.ad = this.config;
        saveResult(adResult);
        notifySuccess(this);
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        notifyError(this, adError.getErrorCode(), null);
    }

    @Override
    public void onAdClicked(Ad ad) {
        // The manager is told synchronously before adResult is marked ready, and notifyReady runs
        // only if this object loaded the ad itself.
        notifyManager(this);
        if (adResult != null && rewardedVideoAd != null) {
            adResult.notifyReady();
        }
        AdTracker.track(activity, "fb", "clk", config.getUrl(), getPlacementId(), "");
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        // Impressions carry both ids, while clicks carry only the first.
        AdTracker.track(activity, "fb", "imp", config.getUrl(), getPlacementId(), getLoadPlacementId(), "");
    }

    @Override
    public void onRewardedVideoCompleted() {
        // SDK completion counts as the reward: onRewarded is called on a RewardCallback listener,
        // then an AdRewardEvent is posted in state 1000.
        if (manager != null && manager.getListener() != null) {

            if (manager.getListener() instanceof RewardCallback) {
                ((RewardCallback) manager.getListener()).onRewarded();
            }
        }

        // event bus
        if (manager != null && manager.state == 1000) {
            EventBus.getDefault().post(new AdRewardEvent(AdLoader.lastAdId, config.getUrl()));
        }
    }

    @Override
    public void onRewardedVideoClosed() {
        // Follows the same pattern for closing, with onRewardClosed and RewardClosedEvent.
        if (manager != null && manager.getListener() != null) {

            if (manager.getListener() instanceof RewardCallback) {
                ((RewardCallback) manager.getListener()).onRewardClosed();
            }
        }

        // event bus
        if (manager != null && manager.state == 1000) {
            EventBus.getDefault().post(new RewardClosedEvent(AdLoader.lastAdId, config.getUrl()));
        }
    }
}
