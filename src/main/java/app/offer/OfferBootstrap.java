package app.offer;

import android.content.Context;

import ad.offers.store.OfferFetchManager;

public class OfferBootstrap {
    /** Fetches the advertising id the offers are asked for with. */
    public static void init(Context context) {
        OfferFetchManager.fetchOffers(context, null);
    }
}
