/*
 * Callback that runs once the advertising ID step completes. It builds the offer request JSON from
 * the fetcher's fields, scrambles it and posts it. A non-empty reply goes to handleResponse;
 * anything else ends in notifyError.
 */
package ad.offers;

import android.text.TextUtils;

import ad.offers.network.AdIdManager;
import ad.offers.network.OfferRequest;
import app.prefs.TimeUtils;
import app.codec.ByteScrambler;

import org.json.JSONException;
import org.json.JSONObject;

class OfferReporter implements AdIdManager.AdIdCallback {

    final OfferFetcher fetcher;

    OfferReporter(OfferFetcher fetcher) {
        this.fetcher = fetcher;
    }

	@Override
	public void onComplete() {
		String url = TrackingUrls.getOffersUrl();
		
		JSONObject object = new JSONObject();

		try {
			object.put("appid", this.fetcher.appId);
			object.put("listid", this.fetcher.listId);
			object.put("h", TimeUtils.now());
            String epStr = String.valueOf(this.fetcher.epValue);
            object.put("ep", epStr);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The request is scrambled with 15, and passing true below makes OfferRequest apply -15 to
		// the reply.
		String body = ByteScrambler.scramble(object.toString(), 15);
		
		String response = OfferRequest.requestOffers(this.fetcher.context, url, body, null, true);
		
		if (!TextUtils.isEmpty(response))
			this.fetcher.handleResponse(response);
		else {
			this.fetcher.notifyError();
		}
	}
}
