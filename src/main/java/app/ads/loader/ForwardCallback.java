package app.ads.loader;

import app.ads.core.source.AdConfigSource;
import app.ads.model.AdInfo;

class ForwardCallback implements AdConfigSource.ConfigCallback {

    final AdConfigSource.ConfigCallback callback;
    final AdPool pool;

    ForwardCallback(AdPool pool, AdConfigSource.ConfigCallback callback) {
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
