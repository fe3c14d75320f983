/*
 * Entry points for ad logging: click parameters and impressions become AdLogTask threads, while
 * sendImpressionLog reports through AdTracker instead.
 */
package com.misaza.puzzle.crossword.ads;

import android.content.Context;
import android.util.Log;

import app.bridge.data.ClickParams;
import app.tracking.AdTracker;

import com.misaza.puzzle.crossword.MyApplication;

public class AdLogUtils {

    public static void sendLog(Context context, ClickParams data) {

        // Each call starts a new thread, so logs are sent off the caller's thread.
        new AdLogTask(context, data).start();
    }

    public static void onImpression(String placement, int mediaType, int flags) {

        ClickParams data = new ClickParams();
        data.placement = placement;
        data.mediaType = mediaType;
        data.flags = flags;
        // Uses the application-wide context in MyApplication.instance rather than one supplied by
        // the caller.
        sendLog(MyApplication.instance, data);
    }

    public static void sendImpressionLog(String placement, String platform, int i1) {

        Log.d("imp", placement + "," + platform + "," + i1);
        Context ctx = MyApplication.instance;
        AdTracker.track(ctx, placement, "imp", platform, i1, "");
    }
}
