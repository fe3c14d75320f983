/*
 * Requests a publisher rewarded ad for one config, answering from AdCache when it can, and hands
 * the SDK result to an AdxRewardLoadListener.
 */
package ads.adapter;

import android.util.Log;

import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.rewarded.RewardedAd;

import app.ads.AdManager;
import app.ads.adapter.AdxRewardedAdapter;
import app.ads.model.Item;
import app.ads.loader.AdLoader;

public class AdxVideoAdapter extends AdAdapter {

    RewardedAd rewardedAd;
    /**
     * Filled in by AdxRewardLoadListener when the ad loads; the reward listener is attached there.
     */
    AdxRewardedAdapter adResult;

    public AdxVideoAdapter(AdManager manager, int placeId, int loaderType, Item config) {
        super(manager, placeId, loaderType, config);
        try {
            rewardedAd = new RewardedAd(activity, config.getUrl());
        } catch (Exception e) {
            // rewardedAd stays null and load() skips it
        }

    }

    @Override
    public void load() {
        // On a cache hit success is posted and no load listener is created.
        if (hasCachedAd()) {
            notifySuccess(this);
            logEvent("load ad from cache");
        } else {
            // If the RewardedAd could not be created, or there is no config, no request is made
            // and load posts nothing.
            if (rewardedAd != null && config != null) {
                logEvent("load ad");
                PublisherAdRequest.Builder builder = new PublisherAdRequest.Builder();
                AdxRewardLoadListener loadListener = new AdxRewardLoadListener(this);
                rewardedAd.loadAd(builder.build(), loadListener);
            }
        }
    }

    /**
     * Logs at error level under a fixed tag, and includes the static AdLoader.lastAdId.
     */
    public void logEvent(String event) {
        Log.e("zf_bug", "===== ad ===== Adx video ad " + event + " mPlaceId:" + placeId + " key:"
                + config.getUrl() + " placeId:" + placeId
                + " mAdPosId:" + AdLoader.lastAdId);
    }
}
