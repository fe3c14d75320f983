/*
 * Loads an AdMob interstitial for one config, with the config URL as the ad unit id.
 * AmInterstitialListener turns the SDK's callbacks into cache entries, success or error notices,
 * tracking calls and close events.
 */
package ads.adapter;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import app.ads.AdManager;
import app.ads.adapter.AdmobInterstitialAdapter;
import app.ads.model.Item;

public class AmInterstitialAdapter extends AdAdapter {
    InterstitialAd interstitialAd;
    AdmobInterstitialAdapter adResult;

    public AmInterstitialAdapter(AdManager manager, int placeId, int loaderType, Item config) {
        super(manager, placeId, loaderType, config);
        interstitialAd = new InterstitialAd(manager.activity);
        interstitialAd.setAdUnitId(config.getUrl());
        interstitialAd.setAdListener(new AmInterstitialListener(this));
    }

    @Override
    public void load() {
        // A cache hit posts success and skips the SDK request.
        if (hasCachedAd()) {
            notifySuccess(this);
        } else {
            if (interstitialAd != null) {
                AdRequest request = new AdRequest.Builder().build();
                interstitialAd.loadAd(request);
            }
        }
    }
}
