/*
 * Logs Facebook app events through a caller-supplied AppEventsLogger, optionally with a numeric
 * value parsed from a string and parameters parsed from a flat JSON object. Bad input does not
 * throw: a null or unparseable price becomes 0, and empty or invalid JSON gives a null parameter
 * bundle.
 */
package com.misaza.puzzle.crossword.util;

import android.os.Bundle;
import android.text.TextUtils;

import com.facebook.appevents.AppEventsLogger;


import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Class to log event to Facebook
 */

public class FbEventHelper {

    public static void logEvent(AppEventsLogger logger, String event) {
        if(logger != null && event != null) {
            logger.logEvent(event);
        }
    }

    /**
     * Example: price "1.99" and {"lvl":3} log the event with value 1.99 and a bundle holding
     * lvl="3".
     */
    public static void logEventWithParams(AppEventsLogger logger, String event, String price, String jsonStr) {
        if(logger != null && event != null) {
            logger.logEvent(event, toDouble(price), parseBundle(jsonStr));
        }
    }

    /**
     * Double.valueOf throws on null or non-numeric text; the catch leaves ret at 0.
     */
    private static double toDouble(String price) {
        double ret = 0;
        try {
            ret = Double.valueOf(price);
        } catch (Exception ignore) {
        }
        return ret;
    }

    private static Bundle parseBundle(String jsonStr) {
        if(!TextUtils.isEmpty(jsonStr)) {
            try {
                JSONObject json = new JSONObject(jsonStr);
                Iterator<?> keys = json.keys();
                Bundle bundle = new Bundle();
                while ( keys.hasNext() ){
                    String key = (String)keys.next();
                    // Every value is stored as its toString(), so numbers and nested objects
                    // arrive as strings.
                    bundle.putString(key, json.get(key).toString());
                }
                return bundle;
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception ignore) {
            }
        }
        return null;
    }
}
