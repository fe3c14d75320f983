package com.misaza.puzzle.crossword.billing;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Talks to the store: connects, asks for product details, starts purchases, lists and consumes them.
 */
public class BillingManager implements PurchasesUpdatedListener {
    private final Activity activity;
    final BillingListener listener;
    /**
     * Purchase updates fill this map, and each consume removes its sku. consume needs the entry to
     * find the token.
     */
    final Map<String, Purchase> purchasesBySku = new HashMap<>();
    private BillingClient billingClient;
    /**
     * The value is -1 until setup answers. It then holds the setup code, or SERVICE_UNAVAILABLE
     * after a disconnect.
     */
    int responseCode = -1;

    public interface BillingListener {
        void onBillingClientReady();

        void onConsumeFinished(String sku, int state);

        void onPurchasesUpdated(List<Purchase> purchases);
    }

    public BillingManager(Activity activity, BillingListener listener) {
        this.activity = activity;
        this.listener = listener;
        billingClient = BillingClient.newBuilder(activity).setListener(this).build();
        // The connection starts at construction. Readiness arrives later through
        // onBillingClientReady.
        billingClient.startConnection(new BillingStateListener(this));
    }

    public int getResponseCode() {
        return responseCode;
    }

    public void initiatePurchaseFlow(String sku, String skuType) {
        // After destroy the client is null, and these calls do nothing.
        if (billingClient != null) {
            billingClient.launchBillingFlow(activity, sku, skuType);
        }
    }

    public void querySkuDetails(String skuType, List<String> skus, SkuDetailsResponseListener responseListener) {
        if (billingClient != null) {
            billingClient.querySkuDetailsAsync(skuType, skus, responseListener);
        }
    }

    public void queryPurchases() {
        if (billingClient != null && billingClient.isReady()) {
            List<Purchase> purchases = billingClient.queryPurchases(BillingClient.SkuType.INAPP);
            // An empty list reports nothing. A non-empty one takes the same path as a live update
            // with OK.
            if (!purchases.isEmpty()) {
                onPurchasesUpdated(BillingClient.BillingResponse.OK, purchases);
            }
        }
    }

    public void consume(String sku) {
        Purchase purchase = purchasesBySku.get(sku);
        // An unknown sku or an ended connection reports ITEM_NOT_OWNED at once, so the caller
        // always gets an answer.
        if (billingClient == null || purchase == null) {
            listener.onConsumeFinished(sku, BillingClient.BillingResponse.ITEM_NOT_OWNED);
            return;
        }
        billingClient.consumeAsync(purchase.getPurchaseToken(), new ConsumeListener(this, sku));
    }

    @Override
    public void onPurchasesUpdated(int code, List<Purchase> purchases) {
        if (code == BillingClient.BillingResponse.OK && purchases != null) {
            for (Purchase purchase : purchases) {
                // A later purchase of the same sku replaces the earlier entry.
                purchasesBySku.put(purchase.getSku(), purchase);
            }
            listener.onPurchasesUpdated(purchases);
        } else {
            // Failures and null lists both reach the listener as null.
            listener.onPurchasesUpdated(null);
        }
    }

    public void destroy() {
        if (billingClient != null) {
            billingClient.endConnection();
            billingClient = null;
        }
    }
}
