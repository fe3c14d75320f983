/*
 * Background job that reads the advertising ID through the Play services client. If that throws,
 * it falls back to AdIdProvider's direct service binding. It stores whichever result it gets, then
 * marks the fetch as done and calls the callback.
 */
package ad.offers.network;

import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

class AdIdFetchTask implements Runnable {

	final AdIdManager fetcher;

	final Context context;

	final AdIdManager.AdIdCallback callback;

	AdIdFetchTask(AdIdManager fetcher, Context context, AdIdManager.AdIdCallback callback) {
		this.fetcher = fetcher;
		this.context = context;
		this.callback = callback;
	}

	@Override
	public void run() {
		try {
			AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(context);
			if (info != null)
				this.fetcher.storeInfo(this.context, info);
		} catch (Exception exception) {
			exception.printStackTrace();
			try {
				AdIdProvider.AdIdInfo adInfo = AdIdProvider.getInfo(context);
				if (adInfo != null)
					this.fetcher.storeInfo(this.context, adInfo);
			} catch (Exception exception2) {
			}
		}
		// Set even when both lookups fail, so later fetchAdId calls go straight to the callback.
		AdIdManager.fetched = true;
		if (this.callback != null) {
			callback.onComplete();
		}
	}
}
