package com.misaza.puzzle.crossword.billing;

import com.android.billingclient.api.ConsumeResponseListener;

class ConsumeListener implements ConsumeResponseListener {
    final BillingManager manager;
    final String sku;

    ConsumeListener(BillingManager owner, String sku) {
        manager = owner;
        this.sku = sku;
    }

    @Override
    public void onConsumeResponse(int code, String purchaseToken) {
        // The entry is removed whatever the result code. Retrying a failed consume needs a fresh
        // purchase update.
        manager.purchasesBySku.remove(sku);
        manager.listener.onConsumeFinished(sku, code);
    }
}
