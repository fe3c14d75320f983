package app.ads.interstitial;

/**
 * The price here is the ready ad's rating, widened from float to double.
 */
public class AdPriceHelper {
    /** The price of the ad ready for that key, 0 when none. */
    public static double getPrice(int key) {
        return InterstitialAd2.getReadyPrice(key);
    }
}
