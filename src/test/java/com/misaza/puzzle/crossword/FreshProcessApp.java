package com.misaza.puzzle.crossword;

import com.unity3d.player.UnityPlayer;

import java.lang.reflect.Field;
import java.util.Map;

import de.greenrobot.event.EventBus;

/**
 * The app as a new process starts it: Robolectric makes a new Application for every test but keeps
 * the classes, so what a process holds in static fields is cleared first.
 */
public class FreshProcessApp extends MyApplication {
    /**
     * Each pair is a class and a static field, looked up by name. A rename makes every test start
     * throw IllegalStateException.
     */
    private static final String[][] PROCESS_STATE = {
            {"app.referrer.ReferrerSdk", "instance"}, {"com.yz.base.ptoes.NaLs", "receiver"},
            {"app.cache.CacheManager", "instance"}, {"app.cache.CacheManager", "cacheDir"},
            {"ad.offers.store.LogDatabase", "instance"}, {"ad.offers.network.SettingsStore", "instance"},
            {"app.device.IdStore", "instance"}, {"app.strategy.StrategyManager", "instance"},
            {"app.prefs.BasePrefs", "mInstance"},
            {"com.misaza.puzzle.crossword.analytics.AnalyticsHelper", "instance"},
            {"com.misaza.puzzle.crossword.receiver.RftReceiver", "referrerHandled"},
            {"com.misaza.puzzle.crossword.BaseLoginActivity", "isSentLogin"},
            {"ad.offers.network.AdIdManager", "fetched"},
            {"com.misaza.puzzle.crossword.UnityPlayerActivity", "mIsRunning"},
            {"com.android.billingclient.api.BillingClient", "PRODUCTS"},
            {"com.android.billingclient.api.BillingClient", "PURCHASES"}};

    @Override
    public void onCreate() {
        // EventBus.getDefault() is process-wide, so the previous test's Application and activity
        // are unregistered to stop them receiving this test's events.
        if (instance != null && EventBus.getDefault().isRegistered(instance)) {
            EventBus.getDefault().unregister(instance);
        }
        if (UnityPlayerActivity.sPlayerActivity != null && EventBus.getDefault().isRegistered(UnityPlayerActivity.sPlayerActivity)) {
            EventBus.getDefault().unregister(UnityPlayerActivity.sPlayerActivity);
        }
        try {
            for (String[] state : PROCESS_STATE) {
                Field field = Class.forName(state[0]).getDeclaredField(state[1]);
                field.setAccessible(true);
                // Booleans go to false and maps are emptied in place. Anything else is nulled, and
                // null as the target limits this to static fields.
                if (field.getType() == boolean.class) {
                    field.setBoolean(null, false);
                } else if (Map.class.isAssignableFrom(field.getType())) {
                    ((Map<?, ?>) field.get(null)).clear();
                } else {
                    field.set(null, null);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // Without this, messages from an earlier test could satisfy awaitMessage.
        UnityPlayer.messages.clear();
        // The reset comes before super.onCreate, so the app starts against empty state.
        super.onCreate();
    }
}
