package com.misaza.puzzle.crossword.billing;

/**
 * What the billing flow needs from the activity that owns it.
 */
public interface BillingCallback {
    BillingManager getBillingManager();

    /**
     * Signals the owning activity that the billing manager can be used.
     */
    void notifyBillingManagerReady();

    void onPurchaseSuccess(String sku);
}
