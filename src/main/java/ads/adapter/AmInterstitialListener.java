package ads.adapter;

import com.google.android.gms.ads.AdListener;

import app.ads.adapter.AdmobInterstitialAdapter;
import de.greenrobot.event.EventBus;
import events.AdClosedEvent;
import app.tracking.AdTracker;

/**
 * Forwards SDK callbacks for one AdMob interstitial to its adapter.
 */
class AmInterstitialListener extends AdListener {

    final AmInterstitialAdapter adapter;

    AmInterstitialListener(AmInterstitialAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Called when the user is about to return to the application after
     * clicking on an ad.
     **/
    @Override
    public void onAdClosed() {
        super.onAdClosed();
        AdClosedEvent event = new AdClosedEvent(adapter.placeId, adapter.config.getUrl());
        EventBus.getDefault().post(event);
    }

    /**
     * Called when an ad request failed.
     **/
    @Override
    public void onAdFailedToLoad(int errorCode) {
        super.onAdFailedToLoad(errorCode);
        // No extra error info is sent. In state 1 the manager may retry instead of reporting.
        adapter.notifyError(adapter, errorCode, null);
    }

    /**
     * Called when the user will leave the app.
     **/
    @Override
    public void onAdLeftApplication() {
        // For this network a click is counted when the user leaves the app, not on a click
        // callback.
        super.onAdLeftApplication();
        // adResult is null until onAdLoaded has run.
        if (adapter.adResult != null) {
            adapter.adResult.notifyReady();
        }

        AdTracker.track(adapter.activity, "am", "clk", adapter.config.getUrl(),
                adapter.placeId, "");
    }

    /**
     * Called when an ad is loaded.
     **/
    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        // Cached before success is posted, so hasCachedAd can find it for later loads.
        adapter.adResult = new AdmobInterstitialAdapter(adapter.interstitialAd);
        adapter.adResult.ad = adapter.config;
        adapter.saveResult(adapter.adResult);
        adapter.notifySuccess(adapter);
    }

    /**
     * Called when an ad opens an overlay that covers the screen.
     **/
    @Override
    public void onAdOpened() {
        super.onAdOpened();
        // Impressions are tracked when the overlay opens.
        AdTracker.track(adapter.activity, "am", "imp", adapter.config.getUrl(),
                adapter.placeId, "");
    }


}
