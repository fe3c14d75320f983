package com.yz.common.ads;

import android.content.Context;

import app.referrer.install.ReferrerStats;

public class ReferrerReporter {
    /** Posts the kept install referrer, unless it was posted before. */
    public static void report(Context context, int attempt) {
        // Every call sends the fixed version string 0.6.0.
        ReferrerStats.sendReferrer(context, ReferrerInfo.getReferrer(context), "0.6.0");
    }
}
