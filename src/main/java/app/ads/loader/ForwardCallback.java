/*
 * Stores a loaded response in the pool before forwarding it to the wrapped callback, if one was
 * given; errors are forwarded without touching the pool.
 */
package app.ads.loader;

import app.ads.model.AdInfo;

class ForwardCallback implements app.ads.core.source.AdLoader.LoadCallback {

    final app.ads.core.source.AdLoader.LoadCallback callback;
    final AdPool pool;

    ForwardCallback(AdPool pool, app.ads.core.source.AdLoader.LoadCallback callback) {
        this.pool = pool;
        this.callback = callback;
    }

    @Override
    public void onAdLoaded(AdInfo response) {
        pool.storeResponse(response);
        if (callback != null) {
            callback.onAdLoaded(response);
        }
    }

    @Override
    public void onError() {

        if (callback != null) {
            callback.onError();
        }
    }
}
