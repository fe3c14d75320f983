package com.yz.base.ptoes;

import android.content.Context;

import app.config.UpdateScheduler;

final class UpdateCheckTask implements Runnable {
    final Context context;

    UpdateCheckTask(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        UpdateScheduler.checkUpdate(context);
    }
}
