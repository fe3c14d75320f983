/*
 * Receives billing events and sends each purchase either straight to success or through server
 * verification, then tells Unity "PaymentController(Clone)" of success or failure. Purchases
 * recognised as non-consumable succeed at once. Others go to startVerification, which either
 * consumes directly when verification is off or calls the activity's verifyIap with a
 * PurchaseVerifyCallback. That callback shares purchaseDataBySku and the cheating flag with this
 * class, and onConsumeFinished with state 0 completes the flow. The pending flag, set by
 * markPending, decides whether a consumable success or an empty update is reported to Unity.
 */
package com.misaza.puzzle.crossword;

import android.text.TextUtils;

import com.misaza.puzzle.crossword.analytics.AnalyticsHelper;
import com.misaza.puzzle.crossword.billing.BillingProducts;
import com.misaza.puzzle.crossword.billing.BillingCallback;
import com.misaza.puzzle.crossword.billing.BillingManager;
import com.android.billingclient.api.Purchase;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PaymentManager implements BillingManager.BillingListener {

    /**
     * Supplies the billing manager used for consuming and receives purchase-success and readiness
     * calls.
     */
    BillingCallback billingCallback;
    // purchase data
    HashMap<String, String> purchaseDataBySku;
    /**
     * Set by PurchaseVerifyCallback after a cheating result and cleared after a valid one; while
     * it is set, a verification timeout is treated as failure.
     */
    boolean cheating;

    private boolean pending;
    /**
     * Product ids with a verification in flight, used to drop duplicate requests; each entry is
     * removed when its consume finishes.
     */
    private ArrayList<String> verifyingSkus;

    public void clearPending() {
        pending = false;
    }

    public interface VerifyResultListener {
        /**
         * Verify success.
         * @param productId The product id.
         * @param consumptionState State of consumption.
         */
        void onVerified(String productId, int consumptionState);
        /**
         * No valid result from server.
         * @param productId
         */
        void onTimeout(String productId);
        /**
         * Invalid verify result.
         * @param productId
         */
        void onCheating(String productId, int code);
    }

    public PaymentManager(BillingCallback callback) {
        billingCallback = callback;
    }

    /**
     * For a non-consumable id, the event and the Unity success message are always sent. For a
     * consumable they are sent only while pending, and pending is then cleared, so a further
     * consumable success is not reported until markPending is called again.
     */
    private void consumeAndNotify(final String productId) {
        boolean isConsumable = BillingProducts.getConsumableSkus().contains(productId);

         if (pending || !isConsumable) {
             AnalyticsHelper.sendRealTimeEvents("pay", productId, "consume");
             UnityPlayer.UnitySendMessage("PaymentController(Clone)", "PaymentSuccess", productId);
        }

        if (isConsumable) {
            clearPending();
        }
    }

    public void markPending() {
        pending = true;
    }

    private void notifySuccess(String productId) {
        // Unity is notified and pending possibly cleared before the billing callback hears of the
        // success.
        consumeAndNotify(productId);
        billingCallback.onPurchaseSuccess(productId);
    }

    @Override
    public void onBillingClientReady() {
        billingCallback.notifyBillingManagerReady();
    }

    @Override
    public void onConsumeFinished(String productId, int consumptionState) {
        if (verifyingSkus != null) {
            // The id is removed whatever the outcome, so a later purchase of the same product can
            // be verified again.
            verifyingSkus.remove(productId);
        }
        // Only consumption state 0 with stored data for the id counts as success; for example,
        // state 1, or state 0 with nothing stored, leads to sendFailure.
        if (consumptionState == 0 && purchaseDataBySku != null) {
            String originalJson = purchaseDataBySku.get(productId);
            if (originalJson != null) {
                notifySuccess(originalJson);
                return;
            }
        }
        sendFailure();
    }

    public void sendFailure() {
        // Tells Unity the payment failed, with an empty payload, then clears pending.
        UnityPlayer.UnitySendMessage("PaymentController(Clone)", "PaymentFailure", "");
        clearPending();
    }

    @Override
    public void onPurchasesUpdated(List<Purchase> purchases) {
        if (purchases != null && purchases.size() != 0) {
            String orderIds = "";
            for (Purchase purchase : purchases) {
                String originalJson = purchase.getOriginalJson();
                String sku = purchase.getSku();
                // Each purchase JSON is appended followed by a comma, so two purchases give a
                // string with a trailing comma, sent once as a single analytics event after the
                // loop.
                orderIds += originalJson + ",";
                if (BillingProducts.isNonConsumable(originalJson)) {
                    if (UnityPlayerActivity.sPlayerActivity != null) {
                        UnityPlayerActivity.getRemoveAdsUnlocked();
                    }
                    notifySuccess(originalJson);
                } else {
                    String orderId = purchase.getOrderId();
                    startVerification(originalJson, sku, orderId);
                }
            }
            if (!TextUtils.isEmpty(orderIds)) {
                AnalyticsHelper.sendRealTimeEvents("pay","onPurchasesUpdated", orderIds);
            }
        } else if (pending) {
            sendFailure();
        }
    }


    /**
     * Verify the valid of purchase data.
     * @param purchaseData The original purchase json.
     * @param productId The consume sku.
     * @param orderId The order id.
     */
    public void startVerification(String purchaseData, final String productId, String orderId) {
        if (purchaseDataBySku == null) {
            purchaseDataBySku = new HashMap<>();
        }
        // With verification disabled, the data is stored and consumed at once, skipping the
        // duplicate check, so the outcome arrives through onConsumeFinished.
        if (!UnityPlayerActivity.sVerifyEnabled) {
            purchaseDataBySku.put(productId, purchaseData);
            billingCallback.getBillingManager().consume(productId);
            return;
        }
        if (verifyingSkus == null) {
            verifyingSkus = new ArrayList<>();
        } else if (verifyingSkus.contains(productId)) {
            return;
        }
        verifyingSkus.add(productId);

        AnalyticsHelper.sendRealTimeEvents("verification", "check", purchaseData + "@" + productId + "@" + orderId);

        // Needs a non-null sPlayerActivity; the callback keeps the purchase data and order id so
        // it can store and log them when the verdict arrives.
        UnityPlayerActivity.sPlayerActivity.verifyIap(1, purchaseData, productId, new PurchaseVerifyCallback(this, purchaseData, orderId));
    }
}
