package app.lib.ads.store;

import app.ads.interstitial.InterstitialAd2;

public class AdStore {
    /** The first ad ready for that key, or null. */
    public static InterstitialAd2 get(int key) {
        // Null until an ad for that key reports ready.
        return InterstitialAd2.getReady(key);
    }
}
