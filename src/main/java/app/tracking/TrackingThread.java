/*
 * Runs LogReporter with the given context and JSON payload on its own thread. AdTracker starts one
 * per tracking call, so fetchFromNetwork never runs on the caller's thread.
 */
package app.tracking;

import android.content.Context;

import app.ads.remote.LogReporter;

import org.json.JSONObject;

final class TrackingThread extends Thread {
    final Context context;
    final JSONObject params;

    TrackingThread(Context context, JSONObject params) {
        super();
        this.context = context;
        this.params = params;
    }

    @Override
    public void run() {
        LogReporter reporter = new LogReporter(this.context, this.params);
        reporter.fetchFromNetwork();
    }
}
