/*
 * Delivers an ad that is already cached, on the handler thread: it clears the manager's loading
 * flag and hands the ad's adapter to the listener, if one is set.
 */
package app.ads;

import app.ads.adapter.AdRank;

class AdLoadedRunnable implements Runnable {
    final AdRank ad;
    final AdManager manager;

    AdLoadedRunnable(AdManager manager, AdRank ad) {
        this.manager = manager;
        this.ad = ad;
    }

    @Override
    public void run() {
        this.manager.loading = false;
        if (this.manager.listener != null) {
            this.manager.listener.onResultAvailable(this.ad.adapter);
        }
    }
}
