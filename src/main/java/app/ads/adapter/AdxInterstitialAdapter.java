/*
 * Wraps a Google Ad Manager interstitial as an adapter with network "adx" and format 1. show()
 * displays it only once it reports loaded, and notifyReady() passes this adapter to the listener.
 */
package app.ads.adapter;

import android.view.ViewGroup;

import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;

public class AdxInterstitialAdapter extends AdAdapter{

    public PublisherInterstitialAd interstitial;

    public AdxInterstitialAdapter(
            PublisherInterstitialAd interstitial) {
        this.interstitial = interstitial;
        network = "adx";
        adFormat = 1;
    }

    @Override
    public boolean show(ViewGroup container) {
        if (interstitial != null && interstitial.isLoaded()) {
            interstitial.show();
            return true;
        }
        return false;
    }

    @Override
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Does nothing when no listener has been set.
     */
    public void notifyReady(){
        if (listener != null) {
            listener.onAdReady(this);
        }
    }
}
