package app.cache;

import android.content.Context;

public class CacheInitializer {
    /** Turns expiry on and opens the disk cache. */
    public static void initialize(Context context) {
        // The level is set before getInstance runs. context goes unused.
        CacheManager.cacheLevel = 1;
        CacheManager.getInstance();
    }
}
