/*
 * Callback contract for ad loading results and events, which RewardCallback extends for rewarded
 * ads.
 */
package ads.callback;

import ads.adapter.AdAdapter;

import org.json.JSONObject;

public interface AdEventCallback {
    void onCode(int code);

    void onEvent(int adType, String message, String extra);

    /**
     * Takes the app.ads.adapter result type, not the loader AdAdapter that the other methods
     * receive.
     */
    void onResultAvailable(app.ads.adapter.AdAdapter adapter);

    void onAdapterReady(AdAdapter adapter);

    void onAdapterError(AdAdapter adapter, int errorCode, JSONObject errorInfo);

    void onAdapterLoaded(AdAdapter adapter);

    void onDismiss();

    void onAdapterClosed(AdAdapter adapter);
}
