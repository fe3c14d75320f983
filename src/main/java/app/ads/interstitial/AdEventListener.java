package app.ads.interstitial;

/**
 * What the first ad of a placement reports.
 */
public interface AdEventListener {
    void onRequest();

    void onClick();

    /**
     * InterstitialAd2 calls onLoaded from onAdapterClosed and onClick from onAdapterReady.
     */
    void onLoaded();

    void onShow();

    void onLoadFailed();

    void onClose();

    void onReady();
}
