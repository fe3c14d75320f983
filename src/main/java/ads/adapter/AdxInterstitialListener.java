package ads.adapter;

import com.google.android.gms.ads.AdListener;

import de.greenrobot.event.EventBus;
import events.AdClosedEvent;
import app.tracking.AdTracker;

/**
 * Forwards SDK callbacks for one Adx interstitial to its adapter, tagging tracking and events with
 * the adapter's ad unit and placeId.
 */
class AdxInterstitialListener extends AdListener {

    final AdxInterstitialAdapter adapter;

    AdxInterstitialListener(AdxInterstitialAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Called when an ad is clicked.
     **/
    @Override
    public void onAdClicked() {
        super.onAdClicked();
        adapter.logEvent("clicked");
        // adResult is set only in onAdLoaded, so a click before that skips notifyReady.
        if (adapter.adResult != null) {
            adapter.adResult.notifyReady();
        }
        // Clicks are tracked here under "adx" and "clk".
        AdTracker.track(adapter.activity, "adx", "clk", adapter.config.getUrl(),
                adapter.placeId, "");
    }

    /**
     * Called when the user is about to return to the application after clicking on an ad.
     **/
    @Override
    public void onAdClosed() {
        adapter.logEvent("closed");
        super.onAdClosed();
        // Closing posts an AdClosedEvent keyed by place id and ad unit.
        AdClosedEvent event = new AdClosedEvent(adapter.placeId, adapter.config.getUrl());
        EventBus.getDefault().post(event);
    }

    /**
     * Called when an ad request failed.
     **/
    @Override
    public void onAdFailedToLoad(int errorCode) {
        adapter.logEvent("load ad error errorCode:" + errorCode);
        super.onAdFailedToLoad(errorCode);
        // No extra error info is sent. In state 1 the manager may retry instead of reporting the
        // error.
        adapter.notifyError(adapter, errorCode, null);
    }

    /**
     * Called when the user will leave the app.
     **/
    @Override
    public void onAdLeftApplication() {
        super.onAdLeftApplication();
    }

    /**
     * Called when an ad is loaded.
     **/
    @Override
    public void onAdLoaded() {
        adapter.logEvent("load ad success");
        super.onAdLoaded();
        // The result is wrapped and cached before success is posted, so later loads of this slot
        // can find it through hasCachedAd.
        adapter.adResult = new app.ads.adapter.AdxInterstitialAdapter(adapter.interstitialAd);
        adapter.adResult.ad = adapter.config;
        adapter.saveResult(adapter.adResult);
        adapter.notifySuccess(adapter);
    }

    /**
     * Called when an ad opens an overlay that covers the screen.
     **/
    @Override
    public void onAdOpened() {
        // Impressions are tracked when the overlay opens.
        adapter.logEvent("log impression");
        super.onAdOpened();
        AdTracker.track(adapter.activity, "adx", "imp", adapter.config.getUrl(),
                adapter.placeId, "");
    }

}
