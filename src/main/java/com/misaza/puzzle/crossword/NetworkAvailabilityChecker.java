package com.misaza.puzzle.crossword;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.misaza.puzzle.crossword.api.interceptor.CacheInterceptorBuilder;

final class NetworkAvailabilityChecker implements CacheInterceptorBuilder.NetworkChecker {
    @Override
    public boolean isAvailable() {
        ConnectivityManager cm = (ConnectivityManager) MyApplication.instance.getSystemService("connectivity");
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isAvailable();
    }
}
