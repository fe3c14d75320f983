/*
 * Ends a batch load on the Timer thread once the manager's delay has passed. An unexpired cached
 * ad is posted to the listener through ShowAdRunnable; otherwise failure is reported. Setting
 * finished makes any later finishLoad return early.
 */
package app.ads;

import app.ads.adapter.AdRank;

import java.util.TimerTask;

class TimeoutTask extends TimerTask {
    final AdManager manager;

    TimeoutTask(AdManager manager) {
        super();
        this.manager = manager;
    }

    @Override
    public void run() {
        AdRank ad = AdCache.getInstance().peekAd(this.manager.placement);
        if (ad != null) {
            this.manager.handler.post(new ShowAdRunnable(this, ad));
        } else {
            this.manager.notifyFailure();
        }
        this.manager.finished = true;
        this.manager.loading = false;
    }
}
