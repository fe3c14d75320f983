/*
 * Error hook that OfferRequest calls with the HTTP status, or with 0 when no status was received.
 */
package ad.offers.network;

public interface HttpCallback {
	void onError(int code, String message);
}
