package com.yz.common.ads;

import android.content.Context;
import android.text.TextUtils;

/**
 * Adw检测线程
 */
final class AdwCheckThread extends Thread {
    final Context context;
    final boolean force;

    AdwCheckThread(boolean force, Context context) {
        super();
        this.force = force;
        this.context = context;
    }

    @Override
    public void run() {
        if (!force) {
            try {
                Thread.sleep(1000 * 5);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        String appId = AdwHelper.adwAppId;
        String secret = AdwHelper.adwSecret;
        if (!TextUtils.isEmpty(appId)
                && !TextUtils.isEmpty(secret)
                && !AdwHelper.isAdwChecked(context)) {
            new AdwRequest(context.getApplicationContext(), appId, secret).fetchFromNetwork();
        }
    }
}
