package com.yz.base.ptoer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.concurrent.Executors;

/**
 * 广播接收器
 */
public class HRAR extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Executors.newCachedThreadPool().execute(new ReceiverTask(this, context, intent));
    }
}
