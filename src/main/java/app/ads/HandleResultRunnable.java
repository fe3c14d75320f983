/*
 * Handles one adapter result on the handler thread according to the manager's state. In state 1 it
 * clears loading, resets retryAttempts and calls onAdapterClosed. In state 5 the first result ends
 * the run through finishLoad. In other states onShown counts the result; in state 1000, or for
 * rewarded responses, the listener also gets onAdapterLoaded, and a ShownEvent is posted when the
 * adapter has a config.
 */
package app.ads;

import de.greenrobot.event.EventBus;
import ads.adapter.AdAdapter;
import sdk.core.app.event.ShownEvent;

class HandleResultRunnable implements Runnable {
    final AdAdapter result;
    final AdManager manager;

    HandleResultRunnable(AdManager manager, AdAdapter result) {
        this.manager = manager;
        this.result = result;
    }

    @Override
    public void run() {
        int state = this.manager.state;
        if (state == 1) {
            this.manager.loading = false;
            this.manager.retryAttempts = 0;
            if (this.manager.listener != null) {
                this.manager.listener.onAdapterClosed(this.result);
            }
            return;
        } else if (state == 5) {
            this.manager.finishLoad();
            return;
        }
        this.manager.onShown(this.result);
        if (this.manager.state == 1000 || this.manager.rewarded) {
            if (this.manager.listener != null) {
                this.manager.listener.onAdapterLoaded(this.result);
            }
            if (this.result != null && this.result.config != null) {
                EventBus.getDefault().post(new ShownEvent(this.manager.placement, this.result.config.getUrl()));
            }
        }
    }
}
