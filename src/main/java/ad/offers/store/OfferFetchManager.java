/*
 * Keeps a lazily created singleton. Each fetchOffers call passes the callback to AdIdManager, so
 * the offer request runs after the advertising ID step.
 */
package ad.offers.store;

import android.content.Context;

import ad.offers.network.AdIdManager;

public class OfferFetchManager {

    private static OfferFetchManager instance;

    private OfferFetchManager() {

    }

    public static OfferFetchManager fetchOffers(Context context, AdIdManager.AdIdCallback callback) {
        if (instance == null) {
            instance = new OfferFetchManager();
        }

        AdIdManager.getInstance().fetchAdId(context, callback);

        return instance;
    }
}
