/*
 * Thin static wrapper around FirebaseAnalytics. getInstance must run once with a Context before
 * any send method has effect, because the static SDK handle is only set in the constructor; until
 * then every send is silently skipped. Events can carry a Bundle, a JSON string flattened into
 * string parameters, or a user property set just before logging.
 */
package com.misaza.puzzle.crossword.analytics;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.firebase.analytics.FirebaseAnalytics;


import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Class for send firebase analytics
 */

public class FirebaseAnalyticsHelper {

    // firebase analytics sdk
    private static FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Created by the first getInstance call; later calls return it and ignore their context.
     */
    private static FirebaseAnalyticsHelper sInstance;
    private Context mContext;

    private FirebaseAnalyticsHelper(Context context) {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
    }

    public static FirebaseAnalyticsHelper getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new FirebaseAnalyticsHelper(context);
            sInstance.mContext = context.getApplicationContext();
        }
        return sInstance;
    }

    public static void sendAdClickEvent(int type) {
        if (mFirebaseAnalytics != null) {
            // Only type 6 maps to an event name; every other type leaves it empty and logs
            // nothing.
            String event_name = "";
            if (type == 6) {
                event_name = "shop_ad_click";
            }
            if (!TextUtils.isEmpty(event_name)) {
                mFirebaseAnalytics.logEvent(event_name, null);
            }
        }
    }

    public static void sendPurchaseSuccessEvent(String price) {
        if (mFirebaseAnalytics != null) {
            Bundle bundle = new Bundle();
            // Currency is fixed to USD and the price is passed through as text.
            bundle.putString("currency", "USD");
            bundle.putString("price", price);
            mFirebaseAnalytics.logEvent("purchase_verification", bundle);
        }
    }

    public static void sendEvent(String eventName, String params) {
        // Events with an empty name are dropped; empty or unparsable params give a null bundle, so
        // the event is logged without parameters.
        if (mFirebaseAnalytics != null && !TextUtils.isEmpty(eventName)) {
            Bundle bundle = formatBundle(params);
            mFirebaseAnalytics.logEvent(eventName, bundle);
        }
    }

    public static void sendEvent(String eventName, Bundle bundle) {
        if (mFirebaseAnalytics != null) {
            mFirebaseAnalytics.logEvent(eventName, bundle);
        }

    }

    public static void sendEvent(String eventName, Bundle bundle, String propertyName, String propertyValue) {
        if (mFirebaseAnalytics != null) {
            // The user property is set first, then the event is logged.
            mFirebaseAnalytics.setUserProperty(propertyName, propertyValue);
            mFirebaseAnalytics.logEvent(eventName, bundle);
        }
    }

    /**
     * Flattens a JSON object into string values: "{\"level\":3,\"won\":true}" gives level="3" and
     * won="true". Empty input, malformed JSON or any other failure returns null.
     */
    private static Bundle formatBundle(String formData) {
        Bundle dst = null;
        if(!TextUtils.isEmpty(formData)) {
            try {
                JSONObject json = new JSONObject(formData);
                Iterator iterator = json.keys();
                // The bundle is only created after the text parses, so a failed parse never yields
                // a partial bundle.
                dst = new Bundle();

                while(iterator.hasNext()) {
                    String key = (String)iterator.next();
                    dst.putString(key, json.get(key).toString());
                }
            } catch (JSONException e) {
                e.printStackTrace();
                dst = null;
            } catch (Exception e) {
                dst = null;
            }
        }
        return dst;
    }

}
