/*
 * Ends a waterfall that has nothing left above the price floor: it resets retryAttempts and
 * reports failure.
 */
package app.ads;

class RefreshRunnable implements Runnable {
    final AdManager manager;

    RefreshRunnable(AdManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        this.manager.retryAttempts = 0;
        this.manager.notifyFailure();
    }
}
