/*
 * Acts on the server's verdict for one purchase, holding its purchase JSON and order id. A valid
 * result stores the data and consumes it, so PaymentManager can report success. A cheating result
 * consumes, reports failure and sets the shared cheating flag. A timeout takes one path or the
 * other depending on that flag and the order id.
 */
package com.misaza.puzzle.crossword;

import android.text.TextUtils;

import com.misaza.puzzle.crossword.analytics.AnalyticsHelper;

class PurchaseVerifyCallback implements PaymentManager.VerifyResultListener {

    final PaymentManager owner;
    final String purchaseData;
    final String orderId;

    PurchaseVerifyCallback(PaymentManager manager, String data, String orderId) {
        owner = manager;
        purchaseData = data;
        this.orderId = orderId;
    }

    @Override
    public void onVerified(String productId, int consumptionState) {
        // Storing before the consume lets onConsumeFinished find the data and report success.
        owner.purchaseDataBySku.put(productId, purchaseData);
        owner.billingCallback.getBillingManager().consume(productId);
        AnalyticsHelper.sendRealTimeEvents("verification", "valid", purchaseData + "@" + productId + "@" + orderId + "@" + consumptionState);
        owner.cheating = false;
    }

    @Override
    public void onTimeout(String productId) {
        // A timeout counts as success only if the manager's last verdict was not cheating and the
        // order id is empty or starts with "GPA"; otherwise it fails.
        if (!owner.cheating && (TextUtils.isEmpty(orderId) || orderId.startsWith("GPA"))) {
            owner.purchaseDataBySku.put(productId, purchaseData);
            owner.billingCallback.getBillingManager().consume(productId);
            AnalyticsHelper.sendRealTimeEvents("verification", "timeout_as_succ", purchaseData + "@" + productId + "@" + orderId);
        } else {
            // The product is consumed here too, and failure is reported to Unity directly.
            owner.billingCallback.getBillingManager().consume(productId);
            owner.sendFailure();
            AnalyticsHelper.sendRealTimeEvents("verification", "timeout_as_fail", purchaseData + "@" + productId + "@" + orderId);
        }
    }

    @Override
    public void onCheating(String productId, int consumptionState) {
        owner.billingCallback.getBillingManager().consume(productId);
        owner.sendFailure();
        AnalyticsHelper.sendRealTimeEvents("verification", "cheating", purchaseData + "@" + productId + "@" + orderId + "@" + consumptionState);
        // Set after failure is sent, so later timeouts in this manager take the failure path until
        // a valid result clears it.
        owner.cheating = true;
    }
}
