/*
 * Wraps one shared remote config instance held in a static field. init creates it with developer
 * mode off and defaults from an XML resource, and fetchConfig creates it lazily and starts a
 * fetch. FetchCompleteListener then activates the result of that fetch. The getters read typed
 * values from the instance. Each getter returns a fixed fallback while no instance exists, so a
 * read before init or fetchConfig gets that fallback and not the XML default.
 */
package com.misaza.puzzle.crossword.config;

import com.misaza.puzzle.crossword.R;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

public class RemoteConfigHelper {
	/**
	 * Package-visible so FetchCompleteListener can activate fetched values on this same instance.
	 */
	static FirebaseRemoteConfig mFirebaseRemoteConfig;
	public static void fetchConfig()
	{
		if(mFirebaseRemoteConfig == null)
		{
			init();
		}
		if(mFirebaseRemoteConfig == null)
		{
			return;
		}
		// The expiration is itself a config value, read from fetched or default values, and fetch
		// takes it in seconds.
		long cacheExpiration = mFirebaseRemoteConfig.getLong("cache_expiration"); 
        if (mFirebaseRemoteConfig.getInfo().getConfigSettings().isDeveloperModeEnabled()) {
            // Zero makes every fetch go to the server instead of reusing cached values.
            cacheExpiration = 0;
        }
        mFirebaseRemoteConfig.fetch(cacheExpiration).addOnCompleteListener(new FetchCompleteListener());
	}
	
	public static int getAdLimitCount()
	{
		if(mFirebaseRemoteConfig != null)
		{
			// Narrowing the long to int keeps only its low 32 bits, as in every int getter here.
			return (int) mFirebaseRemoteConfig.getLong("adv_cnt");
		}
		return 0;
	}
	
	public static int getAdLimitTime()
	{
		if(mFirebaseRemoteConfig != null)
		{
			return (int) mFirebaseRemoteConfig.getLong("adlmt_time");
		}
		return 0;
	}
	
	public static int getAdTestType()
	{
		if(mFirebaseRemoteConfig != null)
		{
			return (int) mFirebaseRemoteConfig.getLong("almt_test_type");
		}
		return 1;
	}
	public static int getIapGuideTestType()
	{
		if(mFirebaseRemoteConfig != null)
		{
			return (int) mFirebaseRemoteConfig.getLong("ipso_test_mode");
		}
		return 1;
	}
	public static int getPurchasedGuideTestType()
	{
		if(mFirebaseRemoteConfig != null)
		{
			return (int) mFirebaseRemoteConfig.getLong("pchd_guide_type");
		}
		return 1;
	}
	
	public static int getValueByKey(String key, int defaultValue)
	{
		if(mFirebaseRemoteConfig != null)
		{
			return (int) mFirebaseRemoteConfig.getLong(key);
		}
		// The fallback applies only when no instance exists; with an instance, a key missing
		// everywhere yields the library's own default instead.
		return defaultValue;
	}
	
	public static void init()
	{
		mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
		 FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
	                .setDeveloperModeEnabled(false)
	                .build();
	        mFirebaseRemoteConfig.setConfigSettings(configSettings);

	        mFirebaseRemoteConfig.setDefaults(R.xml.remote_config_defaults);
	}
	
	public static boolean isKeyEnable(String key)
	{
		if(mFirebaseRemoteConfig != null)
		{
			return mFirebaseRemoteConfig.getBoolean(key);
		}
		return false;
	}
	
	static void updateLevelConfig()
	{
		mFirebaseRemoteConfig.getBoolean("user_behavior_log_enable");
	}
	
	public static int getValueByKey(String key)
	{
		if(mFirebaseRemoteConfig != null)
		{
			return (int) mFirebaseRemoteConfig.getLong(key);
		}
		return 0;
	}
	
	public static boolean isUserBehaviorLogEnable() {
		if (mFirebaseRemoteConfig != null) {
			return mFirebaseRemoteConfig.getBoolean("user_behavior_log_enable");
		}
		return false;
	}
}
