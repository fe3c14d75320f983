package com.misaza.puzzle.crossword.service;

import android.content.Context;

import app.prefs.DeviceInfo;

import com.misaza.puzzle.crossword.analytics.SessionReporter;

final class AnalyticsCallback implements DeviceInfo.ReportListener {
    final Context context;

    AnalyticsCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onComplete() {
        SessionReporter.reportSession(context);
    }
}
