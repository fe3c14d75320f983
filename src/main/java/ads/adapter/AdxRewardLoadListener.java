/*
 * Receives the outcome of a rewarded-ad request made by AdxVideoAdapter. It reports a failure
 * through notifyError, or wraps, caches and announces the loaded ad.
 */
package ads.adapter;

import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import app.ads.adapter.AdxRewardedAdapter;

class AdxRewardLoadListener extends RewardedAdLoadCallback {

    final AdxVideoAdapter adapter;

    AdxRewardLoadListener(AdxVideoAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onRewardedAdFailedToLoad(int errorCode) {
        adapter.logEvent("load fail errorCode:" + errorCode);
        adapter.notifyError(adapter, errorCode, null);
    }

    @Override
    public void onRewardedAdLoaded() {
        adapter.logEvent("load success");
        // The flag is true only when manager.state is 1000, the same state in which the reward
        // listeners post bus events.
        adapter.adResult = new AdxRewardedAdapter(adapter.activity, adapter.rewardedAd,
                adapter.manager != null && adapter.manager.state == 1000 ? true : false);
        adapter.adResult.setRewardListener(new AdxRewardListener(this));
        adapter.adResult.ad = adapter.config;
        adapter.adResult.fallbackCode = adapter.placeId;
        // Saving before notifySuccess puts the entry in AdCache before the posted success is
        // handled.
        adapter.saveResult(adapter.adResult);
        adapter.notifySuccess(adapter);
    }

}
