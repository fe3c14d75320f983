package ad.offers.network;

import android.content.Context;
import android.content.pm.PackageManager;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

public class AdIdManager {

	static boolean fetched = false;

	private static AdIdManager instance;

	private AdIdManager() {

	}

	void storeInfo(Context paramContext, AdvertisingIdClient.Info paramInfo) {
		if (paramInfo == null)
			return;
		String adId = paramInfo.getId();
		boolean isCheck = paramInfo.isLimitAdTrackingEnabled();
		SettingsStore.getPrefs(paramContext).edit().putString("advertisingId", adId).putBoolean("isLimitAdTrackingEnabled", isCheck).commit();
	}

	void storeInfo(Context paramContext, AdIdProvider.AdIdInfo paramAdInfo) {
		if (paramAdInfo == null)
			return;
		String adId = paramAdInfo.getId();
		boolean isCheck = paramAdInfo.isLimitAdTrackingEnabled();
		SettingsStore.getPrefs(paramContext).edit().putString("advertisingId", adId).putBoolean("isLimitAdTrackingEnabled", isCheck).commit();
	}

	public static boolean isGmsInstalled(Context paramContext) {
		PackageManager pm = paramContext.getPackageManager();
		boolean isInstalled = false;
		try {
			if (pm.getPackageInfo("com.google.android.gms", 0) != null) {
				isInstalled = true;
			}
		} catch (PackageManager.NameNotFoundException localException) {

		}
		return isInstalled;
	}

	public boolean isGmsAvailable(Context paramContext) {
		return isGmsInstalled(paramContext);
	}

	public static AdIdManager getInstance() {
		if (instance == null) {
			instance = new AdIdManager();
		}
		return instance;
	}

	public String getAdId(Context paramContext) {
		String adId = "null";
		if(isGmsAvailable(paramContext)){
			adId = SettingsStore.getPrefs(paramContext).getString("advertisingId", "null");
		}
		return adId;
	}

	public void fetchAdId(Context paramContext, AdIdCallback callback) {
		if(fetched){
			if(callback != null) {
				callback.onComplete();
			}
			return;
		}
		new Thread(new AdIdFetchTask(this, paramContext, callback)).start();
	}

	public static abstract interface AdIdCallback {
		public abstract void onComplete();
	}
}
