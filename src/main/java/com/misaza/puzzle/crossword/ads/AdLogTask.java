/*
 * Turns one set of click parameters into a single ad log record on its own thread and sends it
 * through AdLogRequest. The record combines ClickParams fields with a source value read from
 * BasePrefs, and the send happens on this thread after the record is built.
 */
package com.misaza.puzzle.crossword.ads;

import android.content.Context;
import android.text.TextUtils;

import app.bridge.data.ClickParams;
import app.prefs.BasePrefs;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;


final class AdLogTask extends Thread {
    final Context context;
    final ClickParams logData;

    AdLogTask(Context context, ClickParams data) {
        this.context = context;
        this.logData = data;
    }

    public void run() {
        // The stored general data is reported as the record's "source".
        String serverType = BasePrefs.getInstance(this.context).getGeneralData();
        JSONArray adLogs = new JSONArray();
        try {
            JSONObject data = new JSONObject();
            data.put("logType", 1);
            data.put("placement", this.logData.placement);
            data.put("source", serverType);
            data.put("adType", this.logData.adType);
            data.put("count", 1);
            data.put("callToAction", this.logData.callToAction);

            if (!TextUtils.isEmpty(this.logData.cacheUsage)) {
                data.put("cache_usage", this.logData.cacheUsage);
            }

            // With mediaType 3, flags 5 and status 2 this gives "3-5-2"; a negative status leaves
            // "3-5".
            String slotId = this.logData.mediaType + "-" + this.logData.flags;
            if (this.logData.status >= 0){
                slotId = slotId + "-" + this.logData.status;
            }

            data.put("slotId", slotId);
            adLogs.put(data);

        }
        catch (JSONException e) {
            // If building the record fails, the array may still be empty and is sent anyway.
            e.printStackTrace();
        }

        new AdLogRequest(context, adLogs).fetchFromNetwork();
    }
}
