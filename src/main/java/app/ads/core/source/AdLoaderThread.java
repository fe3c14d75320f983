/*
 * Background thread for one load: it runs the blocking config lookup off the caller's thread, then
 * posts a ResultDelivery so the callback fires on the handler's thread.
 */
package app.ads.core.source;

import android.content.Context;
import android.os.Handler;

import app.ads.model.AdInfo;

final class AdLoaderThread extends Thread {

    final AdLoader.LoadCallback callback;
    final Context context;
    final Handler handler;
    final int adType;

    AdLoaderThread(Context context, int adType, Handler handler, AdLoader.LoadCallback callback) {
        this.context = context;
        this.adType = adType;
        this.handler = handler;
        this.callback = callback;
    }

    @Override
    public void run() {
        // Null here means no usable ad and becomes onError on delivery.
        AdInfo ad = AdLoader.findLoadedAd(context, adType);
        handler.post(new ResultDelivery(this, ad));
    }
}
