package com.yz.base.ptoer;

import android.content.Context;
import android.content.Intent;

import app.config.UpdateScheduler;

class ReceiverTask implements Runnable {
    final Context context;
    final Intent intent;
    final HRAR receiver;

    ReceiverTask(HRAR receiver, Context context, Intent intent) {
        this.receiver = receiver;
        this.context = context;
        this.intent = intent;
    }

    @Override
    public void run() {
        UpdateScheduler.onUpdateIntent(context, intent);
    }
}
