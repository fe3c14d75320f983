/*
 * Sends one tracking record per call: the record is wrapped as {"data":[record]} and handed to a
 * new TrackingThread, which sends it over the network. Impression ("imp") and click ("clk") types
 * are also logged as analytics events through BridgeManager and posted on EventBus; an impression
 * carries its price and a click carries its placement. Any exception ends the call quietly, and
 * steps that ran before the failure still take effect.
 */
package app.tracking;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import de.greenrobot.event.EventBus;
import sdk.core.app.event.ClickEvent;
import sdk.core.app.event.ImpressionEvent;
import app.ads.interstitial.AdPriceHelper;
import app.bridge.BridgeManager;
import app.prefs.TimeUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdTracker {
    public static void track(Context context, String network, String logType, String key, int placement, String trackingUrl) {
        track(context, network, logType, key, placement, trackingUrl, 0);
    }

    /**
     * The flag defaults to 0.
     */
    public static void track(Context context, String network, String logType, String key, int placement, int price, String trackingUrl) {
        track(context, network, logType, key, placement, price, trackingUrl, 0);
    }

    /**
     * This overload passes placement as the price, so the "bd" value is derived from the placement
     * number; the first overload also lands here, with a flag of 0.
     */
    public static void track(Context context, String network, String logType, String key, int placement, String trackingUrl, int flag) {
        track(context, network, logType, key, placement, placement, trackingUrl, flag);
    }

    public static void track(Context context, String network, String logType, String key, final int placement, final int price, String trackingUrl, int flag) {
        JSONArray input = new JSONArray();
        JSONObject record = new JSONObject();
        JSONObject logRequest = new JSONObject();
        try {
            record.put("nt", network);
            record.put("lg", logType);
            record.put("k", key);
            // A URL starting with "http" gives asset type 2 and anything else gives 1. A null
            // trackingUrl throws here, inside the try, so no record is sent and no event is
            // posted.
            int assetType = isUrlAsset(trackingUrl) ? 2 : 1;
            record.put("st", placement);
            record.put("at", assetType);
            record.put("tk", trackingUrl);
            record.put("lt", TimeUtils.getTimestamp());
            record.put("stl", flag);
            // "bd" holds AdPriceHelper's conversion of the price argument, the same value the
            // impression event carries.
            record.put("bd", AdPriceHelper.getPrice(price));
            input.put(record);
            logRequest.put("data", input);
            // Sending runs on its own thread, so the caller is not blocked; each call starts a new
            // thread.
            new TrackingThread(context, logRequest).start();

            // dispatch analytics/events
            if (TextUtils.equals(logType, "imp") || TextUtils.equals(logType, "clk")) {
                String eventName = getEventName(logType);
                Bundle bundle = buildBundle(network, logType, key, placement);
                BridgeManager.getInstance().logEvent(eventName, bundle);
                if (TextUtils.equals(logType, "imp")) {
                    double price1 = AdPriceHelper.getPrice(price);
                    EventBus.getDefault().post(new ImpressionEvent(price1));
                }
                if (TextUtils.equals(logType, "clk")) {
                    EventBus.getDefault().post(new ClickEvent(placement));
                }
            }
        } catch (Exception e) {
            // silently fail
        }
    }

    private static boolean isUrlAsset(String url) {
        return url.startsWith("http") || url.startsWith("https");
    }

    /**
     * Returns an empty string for any other type, but track calls it only for "imp" and "clk".
     */
    private static String getEventName(String logType) {
        String result = "";
        if (TextUtils.equals(logType, "imp")) {
            result = "m_ad_impression";
        } else if (TextUtils.equals(logType, "clk")) {
            result = "m_ad_click";
        }
        return result;
    }

    private static Bundle buildBundle(String network, String logType, String key, int placement) {
        Bundle bundle = new Bundle();
        bundle.putString("network", network);
        bundle.putString("logType", logType);
        bundle.putString("key", key);
        bundle.putInt("place", placement);
        // The currency in the analytics bundle is always "USD", whatever the network.
        bundle.putString("currency", "USD");
        return bundle;
    }
}
