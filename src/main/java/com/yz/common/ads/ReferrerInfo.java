package com.yz.common.ads;

import android.content.Context;
import android.preference.PreferenceManager;

public class ReferrerInfo {
    /** The install referrer the app keeps from the INSTALL_REFERRER broadcast. */
    public static String getReferrer(Context context) {
        // Falls back to the empty string until a referrer has been stored.
        return PreferenceManager.getDefaultSharedPreferences(context).getString("INSTALL_REFERRER_bk", "");
    }
}
