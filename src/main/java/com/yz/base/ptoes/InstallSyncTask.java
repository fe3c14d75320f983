package com.yz.base.ptoes;

import android.content.Context;

final class InstallSyncTask implements Runnable {
    final Context context;

    InstallSyncTask(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        MgBSS.syncInstallTime(context);
    }
}
