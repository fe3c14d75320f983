/*
 * Wraps a Facebook interstitial as an adapter with network "fb" and format 1, showing it only when
 * loaded, and notifyReady() passes this adapter to the listener when one is set.
 */
package app.ads.adapter;

import android.view.ViewGroup;

import com.facebook.ads.InterstitialAd;

public class FacebookInterstitialAdapter extends AdAdapter {

    public InterstitialAd interstitial;
    /**
     * Set after the first successful show, so show() succeeds at most once per adapter.
     */
    private boolean shown = false;

    public FacebookInterstitialAdapter(InterstitialAd interstitial) {
        this.network = "fb";
        this.adFormat = 1;
        this.interstitial = interstitial;
    }

    @Override
    public boolean show(ViewGroup container){
        if (interstitial != null && interstitial.isAdLoaded() && !shown) {
            try {
                interstitial.show();
                shown = true;
                return true;
            }
            catch (NullPointerException npe) {
                npe.printStackTrace();
            }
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
