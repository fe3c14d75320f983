/*
 * Handles the config request: on success it records the response's ad type and starts the first
 * ad, and on failure it reports code 0.
 */
package app.ads.loader;

import app.ads.model.AdInfo;

class RequestCallback implements app.ads.core.source.AdLoader.LoadCallback {

    final AdLoader.LoadTask loadTask;

    RequestCallback(AdLoader.LoadTask loadTask) {
        this.loadTask = loadTask;
    }

    @Override
    public void onAdLoaded(AdInfo response) {
        // sequence must be set before handleResponse, because a later loadWaterfall passes it to
        // AdManager.
        loadTask.owner.sequence = response.getAdType();
        loadTask.owner.handleResponse(response);
    }
    
    @Override
    public void onError() {

        // Nothing is reported, and the timer is not cancelled, when no listener is set.
        if (loadTask.owner.listener != null) {
            loadTask.owner.listener.onCode(0);
            if (loadTask.owner.timer != null) {
                loadTask.owner.timer.cancel();
            }
        }
    }
}
