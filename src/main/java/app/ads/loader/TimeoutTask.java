package app.ads.loader;

/**
 * Timeout task that forces waterfall load if initial ad hasn't shown.
 */
class TimeoutTask implements Runnable {

    final AdLoader loader;

    TimeoutTask(AdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        // The started guard means this acts only if the first ad has not reported. It cancels that
        // ad and loads the waterfall without showing.
        if (!loader.started) {
            loader.started = true;
            loader.displayAd(false);
            loader.loadWaterfall(false);
        }
    }
}
