// Stand-in for Play Billing (old API). There is no Play Store here: the store connects, lists no
// products and holds no purchases, and a purchase flow ends cancelled by the user. Only a test's own
// call to listProduct or holdPurchase gives it a product or a purchase. Answers come on the main thread.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class BillingClient {
    private static final Map<String, SkuDetails> PRODUCTS = new ConcurrentHashMap<>();
    private static final Map<String, Purchase> PURCHASES = new ConcurrentHashMap<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener listener;
    private boolean ready;

    public static final class SkuType {
        public static final String INAPP = "inapp";
    }

    public static final class BillingResponse {
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int SERVICE_UNAVAILABLE = 2;
        public static final int ITEM_NOT_OWNED = 8;
    }

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    /** For tests: the store lists this product. */
    public static void listProduct(SkuDetails details) {
        PRODUCTS.put(details.getSku(), details);
    }

    /** For tests: the store holds this purchase; a purchase flow for its product ends with it. */
    public static void holdPurchase(Purchase purchase) {
        PURCHASES.put(purchase.getSku(), purchase);
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public void startConnection(final BillingClientStateListener stateListener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                ready = true;
                stateListener.onBillingSetupFinished(BillingResponse.OK);
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void endConnection() {
        ready = false;
    }

    public void querySkuDetailsAsync(String skuType, List<String> skus, final SkuDetailsResponseListener responseListener) {
        final List<SkuDetails> found = new ArrayList<>();
        for (String sku : skus) {
            if (PRODUCTS.containsKey(sku)) {
                found.add(PRODUCTS.get(sku));
            }
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                responseListener.onSkuDetailsResponse(BillingResponse.OK, found);
            }
        });
    }

    /**
     * Always returns OK here, even for an unknown product. The outcome comes only through the
     * listener.
     */
    public int launchBillingFlow(Activity activity, String sku, String skuType) {
        final Purchase purchase = PURCHASES.get(sku);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (purchase == null) {
                    listener.onPurchasesUpdated(BillingResponse.USER_CANCELED, null);
                } else {
                    List<Purchase> purchases = new ArrayList<>();
                    purchases.add(purchase);
                    listener.onPurchasesUpdated(BillingResponse.OK, purchases);
                }
            }
        });
        return BillingResponse.OK;
    }

    /**
     * Returns a plain List, where the old Play Billing API returns a PurchasesResult with a
     * response code.
     */
    public List<Purchase> queryPurchases(String skuType) {
        return new ArrayList<>(PURCHASES.values());
    }

    public void consumeAsync(final String purchaseToken, final ConsumeResponseListener consumeListener) {
        Purchase consumed = null;
        for (Purchase purchase : PURCHASES.values()) {
            if (purchase.getPurchaseToken().equals(purchaseToken)) {
                consumed = purchase;
            }
        }
        final int response = consumed != null && PURCHASES.remove(consumed.getSku()) != null
                ? BillingResponse.OK : BillingResponse.ITEM_NOT_OWNED;
        handler.post(new Runnable() {
            @Override
            public void run() {
                consumeListener.onConsumeResponse(response, purchaseToken);
            }
        });
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }
}
