/*
 * Wraps a Google rewarded ad for network "adx", format 5. Each show() builds a fresh
 * AdxRewardedCallback, which reads this adapter's reward listener and its two codes when SDK
 * events fire, so the listener must be set by the time the ad closes or rewards.
 */
package app.ads.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import com.google.android.gms.ads.rewarded.RewardedAd;

import app.ads.loader.AdLoader;

public class AdxRewardedAdapter extends ActivityAdapter {

    private RewardedAd rewardedAd;
    /**
     * Package-private so AdxRewardedCallback can read it when events arrive.
     */
    RewardListener rewardListener;
    private boolean flagged;

    public AdxRewardedAdapter(Activity activity, RewardedAd rewardedAd, boolean flagged) {
        this.rewardedAd = rewardedAd;
        this.activity = activity;
        network = "adx";
        adFormat = 5;
        this.flagged = flagged;
    }

    /**
     * Flagged adapters report 1001; others report fallbackCode, which is 0 unless set.
     */
    final int getRequestCode() {
        return flagged ? 1001 : fallbackCode;
    }

    public interface RewardListener {
        void onRewarded();
        void onRewardedAdClosed();
    }

    public void setRewardListener(RewardListener rewardListener) {
        this.rewardListener = rewardListener;
    }

    @Override
    public boolean show(ViewGroup container) {
        if (rewardedAd != null && rewardedAd.isLoaded()) {
            AdxRewardedCallback callback = new AdxRewardedCallback(this);
            rewardedAd.show(activity, callback);
            return true;
        }
        return false;
    }

    @Override
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Flagged adapters report the static lastAdId as read at call time; others report
     * fallbackCode.
     */
    final int getResultCode() {
        return flagged ? AdLoader.lastAdId : fallbackCode;
    }
}
