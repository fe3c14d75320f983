package app.tracking;

import android.content.Context;

import ext.data.json.JsonMap;
import app.ads.remote.LogReporter;

final class TrackingThread extends Thread {
    final Context context;
    final JsonMap params;

    TrackingThread(Context context, JsonMap params) {
        super();
        this.context = context;
        this.params = params;
    }

    @Override
    public void run() {
        LogReporter reporter = new LogReporter(this.context, this.params);
        reporter.send();
    }
}
