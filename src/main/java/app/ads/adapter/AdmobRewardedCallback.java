/*
 * Relays rewarded-ad events from the Google SDK to the owning adapter: close and reward go to its
 * reward listener when one is set, and opening records an impression.
 */
package app.ads.adapter;

import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;

import app.tracking.AdTracker;

class AdmobRewardedCallback extends RewardedAdCallback {

    final AdmobRewardedAdapter owner;

    AdmobRewardedCallback(AdmobRewardedAdapter owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onRewardedAdClosed() {
        if (owner.rewardListener != null) {
            owner.rewardListener.onRewardedAdClosed();
        }
    }

    @Override
    public void onRewardedAdFailedToShow(int errorCode) {
    }

    @Override
    public void onRewardedAdOpened() {
        // owner.ad must be non-null by the time the ad opens, since its URL is read here; both
        // codes follow the owner's flagged setting.
        AdTracker.track(owner.activity, "am", "imp", owner.ad.getUrl(),
                owner.getResultCode(), owner.getRequestCode(), "");
    }

    @Override
    public void onUserEarnedReward(RewardItem rewardItem) {
        if (owner.rewardListener != null) {
            owner.rewardListener.onRewarded();
        }
    }
}
