/*
 * Passes product details to the activity when the billing query succeeds.
 */
package com.misaza.puzzle.crossword;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.List;

class SkuDetailsListener implements SkuDetailsResponseListener {
    final UnityPlayerActivity activity;

    SkuDetailsListener(UnityPlayerActivity owner) {
        activity = owner;
    }

    @Override
    public void onSkuDetailsResponse(int responseCode, List<SkuDetails> skuDetailsList) {
        // Any response code other than OK is dropped silently, so the activity gets no call and no
        // error.
        if (responseCode == BillingClient.BillingResponse.OK) {
            activity.addSkuDetails(skuDetailsList);
        }
    }
}
