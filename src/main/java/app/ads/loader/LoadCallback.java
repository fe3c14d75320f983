/*
 * Receives AdManager waterfall events for AdLoader and passes adapter readiness on to the loader's
 * listener.
 */
package app.ads.loader;

import org.json.JSONObject;

import ads.adapter.AdAdapter;
import ads.callback.RewardCallback;

/**
 * Callback for waterfall load results.
 */
class LoadCallback implements RewardCallback {

    final AdLoader loader;
    final boolean showOnLoad;

    LoadCallback(AdLoader loader, boolean showOnLoad) {
        this.loader = loader;
        this.showOnLoad = showOnLoad;
    }

    @Override
    public void onAdapterReady(AdAdapter adapter) {
        if (loader.listener != null) {
            loader.listener.onAdapterReady(adapter);
        }
    }

    @Override
    public void onAdapterLoaded(AdAdapter adapter) {
        // A waterfall adapter rated above the first ad cancels it; for example, a first ad rated
        // 1.0 is cancelled when an adapter rated 1.4 loads.
        if (adapter != null && adapter.config != null
                && loader.ad != null && adapter.config.getRating() > loader.ad.getRating()) {
            loader.displayAd(false);
        }
    }

    @Override
    public void onResultAvailable(app.ads.adapter.AdAdapter result) {
        // A result and a code both mark loaded, so an error code also lets showIfReady go ahead,
        // provided the first ad has started and passes the price check.
        loader.loaded = true;
        if (showOnLoad) {
            loader.showIfReady();
        }
    }

    @Override
    public void onCode(int code) {
        loader.loaded = true;
        if (showOnLoad) {
            loader.showIfReady();
        }
    }

    @Override
    public void onEvent(int eventId, String action, String data) {
    }

    @Override
    public void onAdapterError(AdAdapter adapter, int payloadId, JSONObject payload) {

    }

    @Override
    public void onRewarded() {

    }

    @Override
    public void onRewardClosed() {

    }

    @Override
    public void onDismiss() {
    }

    @Override
    public void onAdapterClosed(AdAdapter adapter) {
    }
}
