package com.misaza.puzzle.crossword.receiver;

import android.content.Context;

import com.misaza.puzzle.crossword.analytics.SessionReporter;

/**
 * Posts the install referrer that the INSTALL_REFERRER broadcast brought.
 */
class ReferrerThread extends Thread {
    final RftReceiver receiver;
    final Context context;
    final String referrer;

    ReferrerThread(RftReceiver receiver, Context context, String referrer) {
        this.receiver = receiver;
        // The application context is kept, since a receiver's context is not meant to outlive
        // onReceive.
        this.context = context.getApplicationContext();
        this.referrer = referrer;
    }

    @Override
    public void run() {
        // This runs on this thread, not the thread that created it.
        SessionReporter.reportEvent(context, referrer);
    }
}
