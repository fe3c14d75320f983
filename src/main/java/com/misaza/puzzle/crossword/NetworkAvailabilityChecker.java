/*
 * Reports whether the device has an active, available network, for use by the cache interceptor
 * builder.
 */
package com.misaza.puzzle.crossword;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.misaza.puzzle.crossword.api.interceptor.CacheInterceptorBuilder;

final class NetworkAvailabilityChecker implements CacheInterceptorBuilder.NetworkChecker {
    @Override
    public boolean isAvailable() {
        ConnectivityManager cm = (ConnectivityManager) MyApplication.instance.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active, and that counts as
        // unavailable here.
        return info != null && info.isAvailable();
    }
}
