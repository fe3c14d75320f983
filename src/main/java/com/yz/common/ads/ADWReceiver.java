package com.yz.common.ads;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.concurrent.Executors;

/**
 * 闹钟触发后执行Adw检测
 */
public class ADWReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Executors.newCachedThreadPool().execute(new AdwCheckTask(this, context));
    }
}
