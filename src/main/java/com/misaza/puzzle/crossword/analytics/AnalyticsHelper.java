package com.misaza.puzzle.crossword.analytics;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.prefs.DeviceInfo;

/**
 * Sends the game's statistics events to the log server.
 */
public class AnalyticsHelper {
    public static String mUserGroupJson;
    private static AnalyticsHelper instance;
    /**
     * A single thread sends events one at a time, in the order they were queued.
     */
    private static final ExecutorService SENDER = Executors.newSingleThreadExecutor();
    private final Context context;

    private AnalyticsHelper(Context context) {
        // The application context is kept, so the static instance holds no activity.
        this.context = context.getApplicationContext();
    }

    public static synchronized AnalyticsHelper getInstance(Context context) {
        if (instance == null) {
            instance = new AnalyticsHelper(context);
        }
        return instance;
    }

    public void sendLoginAnalytics() {
        sendRealTimeEvents("app", "login", DeviceInfo.getUid(context));
    }

    public void sendReachAnalytics() {
        sendRealTimeEvents("app", "reach", DeviceInfo.getUid(context));
    }

    public static void sendEvents(String category, String action, String label) {
        sendRealTimeEvents(category, action, label);
    }

    public static void sendRealTimeEvents(String category, String action, String label) {
        // Before getInstance is first called, events are dropped without notice.
        if (instance == null) {
            return;
        }
        JSONObject event = new JSONObject();
        try {
            event.put("category", category);
            event.put("action", action);
            event.put("label", label);
            // The timestamp records when the event was queued, not when it was sent.
            event.put("ts", System.currentTimeMillis());
        } catch (JSONException e) {
            return;
        }
        SENDER.execute(new RealTimeEventTask(instance.context, event));
    }
}
