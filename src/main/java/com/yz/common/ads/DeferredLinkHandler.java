package com.yz.common.ads;

import android.content.Context;

import com.facebook.applinks.AppLinkData;

import app.prefs.BasePrefs;

public class DeferredLinkHandler {
    /** Keeps the deferred deep link the install came with. */
    public static void handle(Context context, AppLinkData appLinkData) {
        // A null link, or one without a target, leaves the stored deep link unchanged.
        if (appLinkData != null && appLinkData.getTargetUri() != null) {
            BasePrefs.getInstance(context).setDeepLink(appLinkData.getTargetUri().toString());
        }
    }
}
