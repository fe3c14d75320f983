/*
 * BridgeListener that forwards SDK events into the app's analytics: three-string events go to
 * AnalyticsHelper, and bundle events go to FirebaseAnalyticsHelper using the owner's context.
 */
package com.misaza.puzzle.crossword.util;

import android.os.Bundle;
import android.text.TextUtils;

import app.bridge.listener.BridgeListener;

import com.misaza.puzzle.crossword.analytics.AnalyticsHelper;
import com.misaza.puzzle.crossword.analytics.FirebaseAnalyticsHelper;

class SdkEventListener implements BridgeListener {
    final NetworkSdkSetup owner;
    SdkEventListener(NetworkSdkSetup owner) {
        this.owner = owner;
    }
    @Override
    public void onEventWithParams(String event, String data1, String data2) {
        AnalyticsHelper.sendEvents(event, data1, data2);
    }

    @Override
    public void onEventWithBundle(String event, Bundle bundle) {
        // Events with a null or empty name are dropped; the bundle is passed on unchanged.
        if(!TextUtils.isEmpty(event)) {
            FirebaseAnalyticsHelper.getInstance(owner.context).sendEvent(event, bundle);
        }
    }
}
