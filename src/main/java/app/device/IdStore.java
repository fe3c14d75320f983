package app.device;

import android.content.Context;
import android.content.SharedPreferences;

import ad.offers.network.SettingsStore;

/**
 * Keeps the advertising id in the preferences AdIdManager reads.
 */
public class IdStore {
    private static IdStore instance;
    private final SharedPreferences prefs;

    private IdStore(Context context) {
        prefs = SettingsStore.getPrefs(context);
    }

    public static synchronized IdStore getInstance(Context context) {
        if (instance == null) {
            // The application context is kept, so the singleton holds no activity.
            instance = new IdStore(context.getApplicationContext());
        }
        return instance;
    }

    public String getGaid() {
        // Returns an empty string when no id has been saved yet.
        return prefs.getString("advertisingId", "");
    }

    public void save(String id, boolean limited) {
        // apply writes to disk in the background, but the new id reads back at once.
        prefs.edit().putString("advertisingId", id).putBoolean("isLimitAdTrackingEnabled", limited).apply();
    }
}
