/*
 * Posted by start(); calls the listener's onDismiss on the handler thread when a listener is set.
 */
package app.ads;

class NotifyCallbackRunnable implements Runnable {
    final AdManager manager;

    NotifyCallbackRunnable(AdManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        if (this.manager.listener != null) {
            this.manager.listener.onDismiss();
        }
    }
}
