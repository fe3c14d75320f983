package com.yz.base.ptoes;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class NaLsReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        NaLs.handleAction(context, intent, intent.getAction());
    }
}
