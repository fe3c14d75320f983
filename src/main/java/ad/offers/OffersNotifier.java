/*
 * Runnable posted to the fetcher's Handler. It hands the parsed offers to listener.onOffers on
 * that Handler's thread and does nothing when the listener is null.
 */
package ad.offers;

import java.util.List;

class OffersNotifier implements Runnable {

    final OfferFetcher fetcher;

    final List offers;

    OffersNotifier(OfferFetcher offerFetcher, List ads) {
        this.fetcher = offerFetcher;
        this.offers = ads;
    }

    @Override
    public void run() {
        if(this.fetcher.listener != null) {
            this.fetcher.listener.onOffers(this.offers);
        }
    }
}
