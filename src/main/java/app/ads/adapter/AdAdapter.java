/*
 * Base for every network adapter: each subclass sets network and adFormat in its constructor, and
 * show() reports whether an ad was displayed.
 */
package app.ads.adapter;

import android.view.ViewGroup;

import app.ads.model.Item;

public abstract class AdAdapter {

    public String network;
    public int adFormat;
    public Item ad;
    public Listener listener;
    public Config config;

    public void setConfig(Config config) {
        this.config = config;
    }

    /**
     * Returns false when nothing could be shown; the interstitial and rewarded adapters here
     * ignore container.
     */
    public abstract boolean show(ViewGroup container);
    public abstract void setListener(Listener listener);

    public interface Listener {
        void onAdReady(AdAdapter adapter);
    }

    public interface Config {
    }
}
