/*
 * Reports the manager's errorCode through onCode on the handler thread, reading errorCode when it
 * runs rather than when it was posted.
 */
package app.ads;

class NotifyFailureRunnable implements Runnable {
    final AdManager manager;

    NotifyFailureRunnable(AdManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        if (this.manager.listener != null) {
            this.manager.listener.onCode(this.manager.errorCode);
        }
    }
}
