/*
 * Loads a DoubleClick publisher interstitial for one config. The config URL is the ad unit id, and
 * AdxInterstitialListener receives the SDK's load, click, open and close callbacks.
 */
package ads.adapter;

import android.util.Log;

import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;

import app.ads.AdManager;
import app.ads.model.Item;

public class AdxInterstitialAdapter extends AdAdapter {
    PublisherInterstitialAd interstitialAd;
    /**
     * Set by the listener once the ad loads; it stays null before that and after a cache hit.
     */
    app.ads.adapter.AdxInterstitialAdapter adResult;

    public AdxInterstitialAdapter(AdManager manager, int placeId, int loaderType, Item config) {
        super(manager, placeId, loaderType, config);
        interstitialAd = new PublisherInterstitialAd(manager.activity);
        interstitialAd.setAdUnitId(config.getUrl());
        interstitialAd.setAdListener(new AdxInterstitialListener(this));
    }

    @Override
    public void load() {
        // A cache hit posts success without any SDK request.
        if (hasCachedAd()) {
            logEvent("load ad from cache");
            notifySuccess(this);
        } else {
            if (interstitialAd != null) {
                logEvent("load ad");
                PublisherAdRequest request = new PublisherAdRequest.Builder().build();
                interstitialAd.loadAd(request);
            }
        }
    }

    /**
     * Logs at error level under a fixed tag, with the ad unit key and placeId.
     */
    public void logEvent(String event) {
        Log.e("zf_bug", "===== ad ===== Adx Interstitial ad " + event + " key:" + config.getUrl() + " placeId:" + placeId);
    }
}
