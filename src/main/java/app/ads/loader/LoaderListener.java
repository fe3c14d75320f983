/*
 * Turns the first interstitial's events into AdLoader steps. A load or a failure marks started,
 * removes the pending timeout and starts the waterfall. Only a successful load allows the first ad
 * to show later; a failure cancels it first. onReady forwards a null adapter.
 */
package app.ads.loader;

import app.ads.interstitial.AdEventListener;

/**
 * Minimal listener for controlling when waterfall loading begins.
 */
class LoaderListener implements AdEventListener {

    final AdLoader owner;

    LoaderListener(AdLoader owner) {
        this.owner = owner;
    }

    @Override public void onRequest() {}
    @Override public void onClick() {}
    @Override public void onLoaded() {
        owner.started = true;
        owner.cancelTimeout();
        owner.loadWaterfall(true);
    }
    @Override public void onShow() {}
    @Override public void onLoadFailed() {
        owner.started = true;
        owner.cancelTimeout();
        owner.displayAd(false);
        owner.loadWaterfall(false);
    }
    @Override public void onClose() {}
    @Override public void onReady() {
        if (owner.listener != null) {
            owner.listener.onAdapterReady(null);
        }
    }
}
