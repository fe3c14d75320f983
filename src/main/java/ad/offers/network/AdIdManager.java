/*
 * Process-wide holder for the advertising ID. fetchAdId starts AdIdFetchTask on a new thread until
 * the static fetched flag is set; the task saves the ID and the tracking flag to the shared
 * settings file, and getAdId reads them back later. Once fetched is true, fetchAdId calls its
 * callback at once on the caller's thread.
 */
package ad.offers.network;

import android.content.Context;
import android.content.pm.PackageManager;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

public class AdIdManager {

	static boolean fetched = false;

	private static AdIdManager instance;

	private AdIdManager() {

	}

	/**
	 * commit writes synchronously on the calling thread, which here is the fetch thread.
	 */
	void storeInfo(Context context, AdvertisingIdClient.Info info) {
		if (info == null)
			return;
		String adId = info.getId();
		boolean limited = info.isLimitAdTrackingEnabled();
		SettingsStore.getPrefs(context).edit().putString("advertisingId", adId).putBoolean("isLimitAdTrackingEnabled", limited).commit();
	}

	void storeInfo(Context context, AdIdProvider.AdIdInfo info) {
		if (info == null)
			return;
		String adId = info.getId();
		boolean limited = info.isLimitAdTrackingEnabled();
		SettingsStore.getPrefs(context).edit().putString("advertisingId", adId).putBoolean("isLimitAdTrackingEnabled", limited).commit();
	}

	/**
	 * A missing package throws NameNotFoundException, which leaves the result false.
	 */
	public static boolean isGmsInstalled(Context context) {
		PackageManager pm = context.getPackageManager();
		boolean isInstalled = false;
		try {
			if (pm.getPackageInfo("com.google.android.gms", 0) != null) {
				isInstalled = true;
			}
		} catch (PackageManager.NameNotFoundException localException) {

		}
		return isInstalled;
	}

	public boolean isGmsAvailable(Context context) {
		return isGmsInstalled(context);
	}

	public static AdIdManager getInstance() {
		if (instance == null) {
			instance = new AdIdManager();
		}
		return instance;
	}

	/**
	 * Returns the text "null", not Java null, when Play services is not installed or no ID was
	 * stored.
	 */
	public String getAdId(Context context) {
		String adId = "null";
		if(isGmsAvailable(context)){
			adId = SettingsStore.getPrefs(context).getString("advertisingId", "null");
		}
		return adId;
	}

	public void fetchAdId(Context context, AdIdCallback callback) {
		if(fetched){
			if(callback != null) {
				callback.onComplete();
			}
			return;
		}
		new Thread(new AdIdFetchTask(this, context, callback)).start();
	}

	public static abstract interface AdIdCallback {
		public abstract void onComplete();
	}
}
