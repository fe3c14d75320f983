/*
 * Runs one offer request on its own thread. run asks OfferFetchManager to get the advertising ID
 * step done; OfferReporter then posts the request and passes the reply to handleResponse. Results
 * reach OfferListener only through Runnables posted to the given Handler, so a null Handler
 * delivers nothing. The context, the request fields and the listener are package-visible because
 * OfferReporter and the notifiers read them.
 */
package ad.offers;

import android.content.Context;
import android.os.Handler;

import ad.offers.network.SettingsStore;
import ad.offers.store.OfferFetchManager;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OfferFetcher extends Thread {

    Context context;

    String appId;

    String listId;

    float epValue;

    OfferListener listener;

    /**
     * When true, a successful data object is also saved through SettingsStore. It defaults to
     * false, so setLogEnabled must be called before start for it to apply.
     */
    private boolean requestLog;

    private Handler handler;

    public OfferFetcher(Context context, String appId, String listId, float epValue, OfferListener listener, Handler handler) {
        this.context = context;
        this.appId = appId;
        this.listId = listId;
        this.epValue = epValue;
        this.listener = listener;
        this.handler = handler;
    }

    @Override
    public void run() {
        OfferFetchManager.fetchOffers(this.context, new OfferReporter(this));
    }

    /**
     * Success needs code 0, a data object and at least one parsed offer. Any other shape, or
     * unparseable JSON, falls through to notifyError. For example, {"code":0,"data":{"offers":[]}}
     * parses to null and so reports an error.
     */
    void handleResponse(String response) {
        try {
            JSONObject json = new JSONObject(response);
            int code = json.optInt("code");
            if (code == 0) {// 表示成功
                JSONObject jsonData = json.optJSONObject("data");
                if (jsonData != null) {
                    JSONArray array = jsonData.optJSONArray("offers");
                    List<AdOffer> adOffers = AdOfferParser.parseOffers(array);
                    if (adOffers != null && adOffers.size() > 0) {
                        notifySuccess(adOffers);
                        if (this.requestLog)
                            // 缓存
                            SettingsStore.getInstance(this.context).saveSnapshot(jsonData.toString());
                        return;
                    }
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        notifyError();
    }

    final void notifyError() {
        if (this.handler != null)
            this.handler.post(new ErrorNotifier(this));
    }

    /**
     * Guards against an empty list a second time, so the listener never gets onOffers with no
     * offers.
     */
    private void notifySuccess(List<AdOffer> offers) {
        if (offers == null || offers.isEmpty()) {
            notifyError();
            return;
        }
        if (this.handler != null)
            this.handler.post(new OffersNotifier(this, offers));
    }

    public void setLogEnabled(boolean requestLog) {
        this.requestLog = requestLog;
    }

    public interface OfferListener {
        void onOffers(List<AdOffer> offers);

        void onError();
    }
}
