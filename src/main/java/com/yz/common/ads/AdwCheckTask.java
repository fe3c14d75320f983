package com.yz.common.ads;

import android.content.Context;

class AdwCheckTask implements Runnable {
    final Context context;
    final ADWReceiver receiver;

    AdwCheckTask(ADWReceiver receiver, Context context) {
        this.receiver = receiver;
        this.context = context;
    }

    @Override
    public void run() {
        AdwHelper.requestCheck(context, true);
    }
}
