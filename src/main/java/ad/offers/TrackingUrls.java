/*
 * Holds encoded base and path strings that are decoded once when the class loads. They are joined
 * into the offers endpoint used by OfferReporter and the install endpoint used by
 * InstallTrackTask.
 */
package ad.offers;

import app.codec.Base64Codec;

public class TrackingUrls {

	public static final String baseUrl = Base64Codec.decode("aHR0cDovL3RyYW5zLmdsb2JhbG5ldHdvcmthZC5jb20=", "utf8");

	public static final String secondaryUrl = Base64Codec.decode("aHR0cDovL3NhLnVuaW9uc3RhdGlzdGljcy5jb20vbG9nL3RyYW5z", "utf8");

	public static final String offersPath = Base64Codec.decode("L2FwaS9vZmZlcnM=", "utf8");

	public static final String installPath = Base64Codec.decode("L3NvdXJjZS90cmFuc21pdA==", "utf8");

	public static String getOffersUrl() {
		return baseUrl + offersPath;
	}

	public static String getInstallUrl() {
		return baseUrl + installPath;
	}

}
