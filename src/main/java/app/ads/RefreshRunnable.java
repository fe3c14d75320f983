package app.ads;

class RefreshRunnable implements Runnable {
    final AdManager manager;

    RefreshRunnable(AdManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        AdManager target = this.manager;
        target.retryAttempts = 0;
        target.notifyFailure();
    }
}
