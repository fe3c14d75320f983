package com.misaza.puzzle.crossword.analytics;

import android.content.Context;

import org.json.JSONObject;

import app.ads.remote.LogReporter;

class RealTimeEventTask implements Runnable {
    final Context context;
    final JSONObject event;

    RealTimeEventTask(Context context, JSONObject event) {
        this.context = context;
        this.event = event;
    }

    @Override
    public void run() {
        // This runs on the sender thread, so the network call stays off the caller's thread.
        new LogReporter(context, event).fetchFromNetwork();
    }
}
