/*
 * Background job that reports one app install. It builds the install JSON from its fields and
 * posts it to the install tracking URL with scrambling turned off.
 */
package ad.offers;

import android.content.Context;

import ad.offers.network.OfferRequest;

final class InstallTrackTask implements Runnable {

	final Context context;

	final String sourceAppId;

	final String targetAppId;

	final String source;

	final long installTime;

	InstallTrackTask(Context context, String sourceAppId, String targetAppId, String source, long installTime) {
		this.context = context;
		this.sourceAppId = sourceAppId;
		this.targetAppId = targetAppId;
		this.source = source;
		this.installTime = installTime;
	}

	@Override
	public void run() {
		String url = TrackingUrls.getInstallUrl();
		String json = InstallTracker.buildInstallJson(this.sourceAppId, this.targetAppId, this.source, this.installTime);

		// The returned body is not used, and no HttpCallback is passed.
		OfferRequest.requestOffers(this.context, url, json, null, false);
	}
}
