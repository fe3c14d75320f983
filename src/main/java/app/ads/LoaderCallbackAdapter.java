/*
 * Routes the loader's answer from RequestRunnable back into its manager. A loaded response goes to
 * handleResponse; an error reports code 0 to the listener and cancels any pending timeout.
 */
package app.ads;

import app.ads.core.source.AdLoader;
import app.ads.model.AdInfo;

class LoaderCallbackAdapter implements AdLoader.LoadCallback {
    final AdManager.RequestRunnable parent;

    LoaderCallbackAdapter(AdManager.RequestRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void onAdLoaded(AdInfo info) {
        this.parent.manager.handleResponse(info);
    }

    @Override
    public void onError() {
        if (this.parent.manager.listener != null) {
            this.parent.manager.listener.onCode(0);
        }
        if (this.parent.manager.refreshTimer != null) {
            this.parent.manager.refreshTimer.cancel();
        }
    }
}
