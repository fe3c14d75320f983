/*
 * Reports session events through ReferrerStats, tagging each with a fixed version string. The two
 * event paths are stored encoded and decoded once when the class loads.
 */
package com.misaza.puzzle.crossword.analytics;

import android.content.Context;

import app.referrer.install.ReferrerStats;

import app.codec.Base64Codec;

public class SessionReporter {
    public static final String primaryEvent = Base64Codec.decode("c3RhdC9hY3RpdmU=", "utf8");
    public static final String secondaryEvent = Base64Codec.decode("c3RhdC9sb2dpbg==", "utf8");

    public static void reportPrimaryEvent(Context context) {
        ReferrerStats.postReferrer(context, primaryEvent, null, "0.6.0", null);
    }

    public static void reportSecondaryEvent(Context context) {
        ReferrerStats.postReferrer(context, secondaryEvent, null, "0.6.0", null);
    }

    public static void reportEvent(Context context, String initial) {
        // Unlike the two methods above, this passes the caller's string through sendReferrer.
        ReferrerStats.sendReferrer(context, initial, "0.6.0");
    }
}
