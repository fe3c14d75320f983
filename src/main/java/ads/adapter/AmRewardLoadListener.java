/*
 * Handles the outcome of an AdMob rewarded-ad request made by AmVideoAdapter.
 */
package ads.adapter;

import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import app.ads.adapter.AdmobRewardedAdapter;

class AmRewardLoadListener extends RewardedAdLoadCallback {

    final AmVideoAdapter adapter;

    AmRewardLoadListener(AmVideoAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onRewardedAdFailedToLoad(int errorCode) {
        adapter.notifyError(adapter, errorCode, null);
    }

    @Override
    public void onRewardedAdLoaded() {
        // Wraps the SDK ad with a flag that is true only for manager.state 1000, attaches the
        // reward relay, and records placeId as fallbackCode before caching.
        adapter.adResult = new AdmobRewardedAdapter(adapter.activity, adapter.rewardedAd,
                adapter.manager != null && adapter.manager.state == 1000);
        adapter.adResult.setRewardListener(new AmRewardListener(this));
        adapter.adResult.ad = adapter.config;
        adapter.adResult.fallbackCode = adapter.placeId;
        // The result is cached before success is posted, so the entry exists when the manager
        // handles it.
        adapter.saveResult(adapter.adResult);
        adapter.notifySuccess(adapter);
    }

}
