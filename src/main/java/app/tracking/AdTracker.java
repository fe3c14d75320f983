package app.tracking;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import ext.data.json.JsonList;
import ext.data.json.JsonMap;
import lib.event.bus.EventDispatcher;
import sdk.core.app.event.ClickEvent;
import sdk.core.app.event.ImpressionEvent;
import sdk.core.app.helper.AdPriceHelper;
import app.bridge.BridgeManager;
import app.prefs.TimeUtils;

public class AdTracker {
    public static void track(Context context, String network, String logType, String key, int placement, String trackingUrl) {
        track(context, network, logType, key, placement, trackingUrl, 0);
    }

    public static void track(Context context, String network, String logType, String key, int placement, int price, String trackingUrl) {
        track(context, network, logType, key, placement, price, trackingUrl, 0);
    }

    public static void track(Context context, String network, String logType, String key, int placement, String trackingUrl, int flag) {
        track(context, network, logType, key, placement, placement, trackingUrl, flag);
    }

    public static void track(Context context, String network, String logType, String key, final int placement, final int price, String trackingUrl, int flag) {
        JsonList input = new JsonList();
        JsonMap record = new JsonMap();
        JsonMap logRequest = new JsonMap();
        try {
            record.putValue("nt", network);
            record.putValue("lg", logType);
            record.putValue("k", key);
            int assetType = isUrlAsset(trackingUrl) ? 2 : 1;
            record.putNumber("st", placement);
            record.putNumber("at", assetType);
            record.putValue("tk", trackingUrl);
            record.putValue("lt", (Object) TimeUtils.getTimestamp());
            record.putNumber("stl", flag);
            record.putNumber("bd", AdPriceHelper.getPrice(price));
            input.add(record);
            logRequest.putValue("data", input);
            new TrackingThread(context, logRequest).start();

            // dispatch analytics/events
            if (TextUtils.equals(logType, "imp") || TextUtils.equals(logType, "clk")) {
                String eventName = getEventName(logType);
                Bundle bundle = buildBundle(network, logType, key, placement);
                BridgeManager.getInstance().logEvent(eventName, bundle);
                if (TextUtils.equals(logType, "imp")) {
                    double price1 = AdPriceHelper.getPrice(price);
                    EventDispatcher.getInstance().post(new ImpressionEvent(price1));
                }
                if (TextUtils.equals(logType, "clk")) {
                    EventDispatcher.getInstance().post(new ClickEvent(placement));
                }
            }
        } catch (Exception e) {
            // silently fail
        }
    }

    private static boolean isUrlAsset(String url) {
        return url.startsWith("http") || url.startsWith("https");
    }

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
        bundle.putString("currency", "USD");
        return bundle;
    }
}
