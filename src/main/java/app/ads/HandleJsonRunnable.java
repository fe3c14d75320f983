package app.ads;

import sdk.core.app.ads.request.AdRequest;

import org.json.JSONObject;

class HandleJsonRunnable implements Runnable {
    final int code;
    final AdRequest result;
    final JSONObject json;
    final AdManager manager;

    HandleJsonRunnable(AdManager manager, AdRequest result, int code, JSONObject json) {
        this.manager = manager;
        this.result = result;
        this.code = code;
        this.json = json;
    }

    @Override
    public void run() {
        AdManager manager = this.manager;
        if (manager.state == 1) {
            if (manager.listener != null) {
                this.manager.listener.onAdapterError(this.result, this.code, this.json);
            }
        } else {
            manager.onShown(this.result);
        }
    }
}
