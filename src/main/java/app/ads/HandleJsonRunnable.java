/*
 * Handles a reported status on the handler thread. In state 1 the listener gets onAdapterError; in
 * any other state the report counts as one finished request through onShown, so failures still
 * move a batch toward finishLoad.
 */
package app.ads;

import ads.adapter.AdAdapter;

import org.json.JSONObject;

class HandleJsonRunnable implements Runnable {
    final int code;
    final AdAdapter result;
    final JSONObject json;
    final AdManager manager;

    HandleJsonRunnable(AdManager manager, AdAdapter result, int code, JSONObject json) {
        this.manager = manager;
        this.result = result;
        this.code = code;
        this.json = json;
    }

    @Override
    public void run() {
        if (this.manager.state == 1) {
            if (this.manager.listener != null) {
                this.manager.listener.onAdapterError(this.result, this.code, this.json);
            }
        } else {
            this.manager.onShown(this.result);
        }
    }
}
