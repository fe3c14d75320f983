package com.yz.base.ptoes;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import app.strategy.ServiceStarter;

/**
 * Listens for the device broadcasts the strategies answer and hands each action on.
 */
public class NaLs extends Service {
    private static NaLsReceiver receiver;

    public static synchronized void start(Context context) {
        // The receiver registers at most once per process. Later calls return early.
        if (receiver != null) {
            return;
        }
        receiver = new NaLsReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        filter.addAction(Intent.ACTION_POWER_CONNECTED);
        // The receiver is registered on the application context, so it outlives this service.
        // Screen-on cannot be received by a manifest receiver.
        context.getApplicationContext().registerReceiver(receiver, filter);
    }

    public static void handleAction(Context context, Intent intent, String action) {
        new ServiceStarter(context.getApplicationContext()).sendAction(action);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        start(this);
        // START_STICKY asks the system to restart the service after it is killed.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
