/*
 * Starts an in-app, non-subscription purchase of the stored product id through the current static
 * activity, which must be non-null when this runs.
 */
package com.misaza.puzzle.crossword;

import com.android.billingclient.api.BillingClient;

final class PurchaseRunnable implements Runnable {

    final String productId;

    PurchaseRunnable(String pid) {
        productId = pid;
    }

    @Override
    public void run() {
        UnityPlayerActivity.sPlayerActivity.purchase(productId, BillingClient.SkuType.INAPP);
    }
}
