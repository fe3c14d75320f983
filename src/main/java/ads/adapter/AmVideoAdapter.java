/*
 * Requests an AdMob rewarded ad for one config unless AdCache already holds a fresh one, and
 * passes the outcome to AmRewardLoadListener.
 */
package ads.adapter;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewarded.RewardedAd;

import app.ads.AdManager;
import app.ads.adapter.AdmobRewardedAdapter;
import app.ads.model.Item;

public class AmVideoAdapter extends AdAdapter {

    RewardedAd rewardedAd;
    AdmobRewardedAdapter adResult;

    public AmVideoAdapter(AdManager manager, int placeId, int loaderType, Item config) {
        super(manager, placeId, loaderType, config);
        try {
            rewardedAd = new RewardedAd(activity, config.getUrl());
        } catch (Exception e) {
            // rewardedAd stays null and load() skips it
        }

    }

    @Override
    public void load() {
        // A cache hit posts success at once, and no SDK listener is created.
        if (hasCachedAd()) {
            notifySuccess(this);
        } else {
            // With no RewardedAd or no config nothing is requested, so load reports neither
            // success nor error.
            if (rewardedAd != null && config != null) {
                AdRequest.Builder builder = new AdRequest.Builder();
                AmRewardLoadListener loadListener = new AmRewardLoadListener(this);
                rewardedAd.loadAd(builder.build(), loadListener);
            }
        }
    }
}
