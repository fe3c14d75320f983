package com.yz.base.ptoer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.referrer.ReferrerSdk;
import app.referrer.ReferrerTracker;

public class HeULR extends BroadcastReceiver {
    /**
     * forwards the received action to the registered callback
     */
    private void dispatchAction(Context context, Intent intent, String action) {
        ReferrerTracker.ReferrerCallback callback = ReferrerSdk.getInstance(context.getApplicationContext()).getCallback();
        if (callback != null) callback.onReferrer(action);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        dispatchAction(context, intent, action);
    }
}
