/*
 * Lazily created singleton around FirebaseRemoteConfig. The first getInstance call applies
 * settings with developer mode off and loads defaults from an XML resource. fetchConfig requests
 * new values and leaves activation to RemoteConfigFetchListener, while activate applies already
 * fetched values on demand.
 */
package com.misaza.puzzle.crossword.util;

import com.misaza.puzzle.crossword.R;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

public class RemoteConfigManager {
    private static RemoteConfigManager instance;

    private RemoteConfigManager() {
    }


    /**
     * initialize runs inside the null check, so settings and defaults are applied once per
     * process.
     */
    public static RemoteConfigManager getInstance() {
        if (instance == null) {
            instance = new RemoteConfigManager();
            instance.initialize();
        }
        return instance;
    }

    private void initialize() {
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setDeveloperModeEnabled(false)
                .build();
        firebaseConfig = FirebaseRemoteConfig.getInstance();
        firebaseConfig.setConfigSettings(configSettings);
        firebaseConfig.setDefaults(R.xml.remote_config_defaults);
    }

    public boolean activate() {
        return firebaseConfig.activateFetched();
    }

    public void fetchConfig(boolean activateOnSuccess) {
        // initialize turns developer mode off, so with those settings the cache window stays 3600
        // seconds.
        long cacheExpiration = 3600; // 1 hour in seconds.
        // If your app is using developer mode, cacheExpiration is set to 0, so each fetch will
        // retrieve values from the service.
        if (firebaseConfig.getInfo().getConfigSettings().isDeveloperModeEnabled()) {
            cacheExpiration = 0;
        }
        firebaseConfig.fetch(cacheExpiration)
                .addOnCompleteListener(new RemoteConfigFetchListener(this, activateOnSuccess));
    }

    /**
     * Assigned only in initialize, which getInstance runs before returning, so it is non-null on
     * any instance obtained there.
     */
    FirebaseRemoteConfig firebaseConfig;
}
