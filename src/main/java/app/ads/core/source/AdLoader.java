/*
 * Looks up ad configuration for an ad type. loadAsync runs findLoadedAd on a new thread and
 * delivers the result through the given Handler. getAdValue and findLoadedAd fetch the
 * configuration on the calling thread, each call creating its own ConfigFetcher.
 */
package app.ads.core.source;

import android.content.Context;
import android.os.Handler;

import app.ads.remote.ConfigFetcher;
import app.ads.model.AdInfo;
import app.ads.model.ItemList;

public class AdLoader {

    public interface LoadCallback {
        void onAdLoaded(AdInfo ad);
        void onError();
    }



    /**
     * Starts a new thread per call; the callback then runs on the handler's thread.
     */
    public static void loadAsync(Context context, Handler handler, int adType, LoadCallback callback) {
        new AdLoaderThread(context, adType, handler, callback).start();
    }

    /**
     * Returns the state of the first entry with this type; falls back to 1 when the fetch yields
     * null, an empty list or no match.
     */
    public static int getAdValue(Context context, int adType){
        int value = 1;
        ConfigFetcher fetcher = new ConfigFetcher(context);
        ItemList itemList = fetcher.fetchConfig();
        if (itemList != null && itemList.getItemCount() > 0) {
            for(AdInfo ai : itemList.getItems()) {
                if (ai != null && ai.getAdType() == adType) {
                    return ai.getState();
                }
            }
        }
        return value;
    }

    /**
     * Returns the first entry of this type that is enabled and has at least one item, or null; a
     * matching entry that is disabled or empty is passed over.
     */
    public static AdInfo findLoadedAd(Context context, int adType){
        ConfigFetcher fetcher = new ConfigFetcher(context);
        ItemList itemList = fetcher.fetchConfig();
        if (itemList != null && itemList.getItemCount() > 0) {
            for(AdInfo ai : itemList.getItems()) {
                if (ai.getAdType() == adType && ai.isEnabled() && ai.getItemCount() > 0) {
                    return ai;
                }
            }
        }
        return null;
    }
}
