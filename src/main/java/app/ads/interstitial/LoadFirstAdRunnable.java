package app.ads.interstitial;

/**
 * Defers loadFirstAd to the main looper, one turn after load.
 */
class LoadFirstAdRunnable implements Runnable {
    final InterstitialAd2 ad;

    LoadFirstAdRunnable(InterstitialAd2 owner) {
        ad = owner;
    }

    @Override
    public void run() {
        ad.loadFirstAd();
    }
}
