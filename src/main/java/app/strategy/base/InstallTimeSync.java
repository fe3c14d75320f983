package app.strategy.base;

import android.content.Context;

import app.loader.ConfigListLoader;

public class InstallTimeSync {
    /** Loads the strategies' settings again. */
    public static void refreshConfig(Context context) {
        // Each call builds a new loader, and its result is not kept.
        new ConfigListLoader(context, "").fetchFromNetwork();
    }
}
