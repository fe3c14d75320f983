/*
 * Ends a run on the handler thread when a ready helper already exists: it clears loading and
 * passes a null adapter to the listener, if one is set.
 */
package app.ads;

import app.ads.adapter.AdAdapter;

class ClearLoadingRunnable implements Runnable {
    final AdManager manager;

    ClearLoadingRunnable(AdManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        this.manager.loading = false;
        if (this.manager.listener != null) {
            this.manager.listener.onResultAvailable((AdAdapter) null);
        }
    }
}
