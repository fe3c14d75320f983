/*
 * Wraps the SDK's private preferences file. getPrefs opens it for any caller, and the singleton
 * saves a Base64 copy of a response with its save time, which isExpired checks against six hours.
 */
package ad.offers.network;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import app.codec.Base64Codec;

public class SettingsStore {

	private static SettingsStore instance;

	private SharedPreferences prefs;

	private SettingsStore(Context context) {
		this.prefs = getPrefs(context);
	}

	public static SettingsStore getInstance(Context context) {
		// The first Context passed fixes the preferences for the singleton; later contexts are
		// ignored.
		if (instance == null) {
			instance = new SettingsStore(context);
		}

		return instance;
	}

	public static SharedPreferences getPrefs(Context context) {
		return context.getSharedPreferences("ftad_settings", Context.MODE_PRIVATE);
	}

	public void saveSnapshot(String response) {
		if (TextUtils.isEmpty(response))
			return;
		String tmp = Base64Codec.encode(response.getBytes());
		this.prefs.edit().putLong("SWTSDLT", System.currentTimeMillis()).putString("SWTSD", tmp).apply();
	}

	public boolean isExpired() {
		long lastTime = this.prefs.getLong("SWTSDLT", 0L);
		// 21600000 ms is 6 × 60 × 60 × 1000, or six hours. With no saved time, the default 0 makes
		// it count as expired.
		long expiredTime = 21600000L;

		return System.currentTimeMillis() - lastTime > expiredTime;
	}

}
