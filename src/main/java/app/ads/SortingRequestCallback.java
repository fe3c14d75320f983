/*
 * Wraps a loader callback for AdQueue. When a response has at least one item, its item list is
 * sorted in place with the queue's comparator. It is then stored on the queue as the current
 * response, the list, a fresh iterator, and a position equal to the list size. This happens before
 * the wrapped callback runs, so that callback sees the updated queue. A null or empty response
 * leaves the queue unchanged but is still passed on, and errors are forwarded as they are.
 */
package app.ads;

import app.ads.core.source.AdLoader;
import app.ads.model.AdInfo;
import app.ads.model.Item;

import java.util.Collections;
import java.util.List;

class SortingRequestCallback implements AdLoader.LoadCallback {
    final AdLoader.LoadCallback delegate;
    final AdQueue provider;

    SortingRequestCallback(AdQueue provider, AdLoader.LoadCallback callback) {
        this.provider = provider;
        this.delegate = callback;
    }

    @Override
    public void onAdLoaded(AdInfo info) {
        if (info != null && info.getItemCount() > 0) {
            List<Item> rated = info.getItems();
            Collections.sort(rated, this.provider.comparator);
            this.provider.current = info;
            this.provider.ads = rated;
            this.provider.iterator = rated.iterator();
            this.provider.position = rated.size();
        }
        if (this.delegate != null) {
            this.delegate.onAdLoaded(info);
        }
    }

    @Override
    public void onError() {
        if (this.delegate != null) {
            this.delegate.onError();
        }
    }
}
