/*
 * Posted by TimeoutTask so that the cached ad's adapter reaches the listener on the handler
 * thread; it does nothing when no listener is set.
 */
package app.ads;

import app.ads.adapter.AdRank;

class ShowAdRunnable implements Runnable {
    final AdRank ad;
    final TimeoutTask owner;

    ShowAdRunnable(TimeoutTask owner, AdRank ad) {
        this.owner = owner;
        this.ad = ad;
    }

    @Override
    public void run() {
        if (this.owner.manager.listener != null) {
            this.owner.manager.listener.onResultAvailable(this.ad.adapter);
        }
    }
}
