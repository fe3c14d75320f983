// Stand-in for the Facebook SDK's deferred app links: Facebook cannot be asked, so no deferred link
// is found and the handler is told so (null), as the real SDK does for an install without one.
package com.facebook.applinks;

import android.content.Context;
import android.net.Uri;

public abstract class AppLinkData {
    public static void fetchDeferredAppLinkData(Context context, CompletionHandler handler) {
        // Called at once on the caller's thread; the SDK answers on a background thread.
        handler.onDeferredAppLinkDataFetched(null);
    }

    public abstract Uri getTargetUri();

    public interface CompletionHandler {
        void onDeferredAppLinkDataFetched(AppLinkData appLinkData);
    }
}
