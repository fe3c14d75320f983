/*
 * Callback for DeviceUtils.runWhenIdReady; when it is signalled complete, it reports the primary
 * session event for the context it holds.
 */
package com.misaza.puzzle.crossword.service;

import android.content.Context;

import app.device.DeviceUtils;

import com.misaza.puzzle.crossword.analytics.SessionReporter;

final class AnalyticsCallback implements DeviceUtils.OnCompleteListener2 {
    final Context context;

    AnalyticsCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onComplete() {
        SessionReporter.reportPrimaryEvent(context);
    }
}
