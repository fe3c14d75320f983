/*
 * Loads a Facebook Audience Network interstitial for one config and acts as its own SDK listener.
 * A loaded ad is wrapped, stored through saveResult and announced with notifySuccess, and errors
 * go to notifyError with the SDK's error code. Clicks and impressions are tracked under the fb
 * network name, and dismissal posts an AdClosedEvent.
 */
package ads.adapter;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.CacheFlag;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import app.ads.AdManager;
import app.ads.adapter.FacebookInterstitialAdapter;
import app.ads.model.Item;
import de.greenrobot.event.EventBus;
import events.AdClosedEvent;
import app.tracking.AdTracker;

public class FbInterstitialAdapter extends AdAdapter implements InterstitialAdListener {

    private InterstitialAd interstitialAd;
    private FacebookInterstitialAdapter adResult;

    public FbInterstitialAdapter(AdManager manager, int placeId, int loaderType, Item config) {
        super(manager, placeId, loaderType, config);
        // facebook interstitial
        interstitialAd = new InterstitialAd(manager.activity, config.getUrl());
        interstitialAd.setAdListener(this);
    }

    @Override
    public void load() {
        if (hasCachedAd()) {
            notifySuccess(this);
        } else {
            if (interstitialAd != null) {
                // A server status of 1 asks the SDK to prefetch all cacheable assets with
                // CacheFlag.ALL; any other status, or a null manager, uses the default load.
                if (manager != null && manager.getServerStatus() == 1) {
                    interstitialAd.loadAd(CacheFlag.ALL);
                } else {
                    interstitialAd.loadAd();
                }
            }
        }
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // Only the numeric SDK code is passed on, with no error details object.
        notifyError(this, adError.getErrorCode(), null);
    }

    @Override
    public void onAdLoaded(Ad ad) {
        adResult = new FacebookInterstitialAdapter(interstitialAd);
        adResult.ad = this.config;
        saveResult(adResult);
        notifySuccess(this);
    }


    @Override
    public void onAdClicked(Ad ad) {
        // adResult is set only by onAdLoaded on this object; after a cache hit it stays null, and
        // notifyReady is skipped.
        if (adResult != null) {
            adResult.notifyReady();
        }
        AdTracker.track(activity, "fb", "clk", config.getUrl(), placeId, "");
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        AdTracker.track(activity, "fb", "imp", config.getUrl(), placeId, "");
    }


    @Override
    public void onInterstitialDisplayed(Ad ad) {

    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        AdClosedEvent event = new AdClosedEvent(placeId, config.getUrl());
        EventBus.getDefault().post(event);
    }

}
