/*
 * Wraps a Facebook rewarded video with network "fb" and format 5; unlike the Google rewarded
 * adapters, it has no reward listener and records no impression.
 */
package app.ads.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import com.facebook.ads.RewardedVideoAd;

public class FacebookRewardedAdapter extends ActivityAdapter {

    private RewardedVideoAd rewardedVideo;

    public FacebookRewardedAdapter(Activity activity, RewardedVideoAd rewardedVideo) {
        this.rewardedVideo = rewardedVideo;
        this.activity = activity;
        network = "fb";
        adFormat = 5;
    }

    @Override
    public boolean show(ViewGroup container) {
        if (rewardedVideo != null && rewardedVideo.isAdLoaded()) {
            return rewardedVideo.show();
        }
        return false;
    }

    @Override
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void notifyReady(){
        if (listener != null) {
            listener.onAdReady(this);
        }
    }
}
