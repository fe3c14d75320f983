package app.ads.interstitial;

/**
 * Reports the empty-items failure after load has returned.
 */
class LoadFailedRunnable implements Runnable {
    final InterstitialAd2 ad;

    LoadFailedRunnable(InterstitialAd2 owner) {
        ad = owner;
    }

    @Override
    public void run() {
        ad.onCode(0);
    }
}
