package com.misaza.puzzle.crossword.billing;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;

class BillingStateListener implements BillingClientStateListener {
    final BillingManager manager;

    BillingStateListener(BillingManager owner) {
        manager = owner;
    }

    @Override
    public void onBillingSetupFinished(int code) {
        // The code is recorded on every setup answer, so getResponseCode reflects failures too.
        manager.responseCode = code;
        // Only a successful setup tells the listener. A failure shows only through the code.
        if (code == BillingClient.BillingResponse.OK) {
            manager.listener.onBillingClientReady();
        }
    }

    @Override
    public void onBillingServiceDisconnected() {
        manager.responseCode = BillingClient.BillingResponse.SERVICE_UNAVAILABLE;
    }
}
