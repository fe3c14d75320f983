/*
 * Runs on the handler's thread and calls exactly one method of the loader's callback: onAdLoaded
 * with a found ad, or onError when none was found.
 */
package app.ads.core.source;

import app.ads.model.AdInfo;

class ResultDelivery implements Runnable {

    final AdInfo ad;
    final AdLoaderThread loader;

    ResultDelivery(AdLoaderThread loader, AdInfo ad){
        this.loader = loader;
        this.ad = ad;
    }

    @Override
    public void run() {
        AdLoader.LoadCallback callback = loader.callback;
        // A null callback drops the result silently.
        if (callback != null) {
            if (ad != null) {
                callback.onAdLoaded(ad);
            } else {
                callback.onError();
            }
        }
    }
}
