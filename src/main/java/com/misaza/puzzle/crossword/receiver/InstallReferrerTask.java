/*
 * A Runnable that calls MgBSS.refreshConfigs with forced mode true on whatever thread executes it.
 */
package com.misaza.puzzle.crossword.receiver;

import android.content.Context;

import com.yz.base.ptoes.MgBSS;

class InstallReferrerTask implements Runnable {

    final Context context;
    final RftReceiver receiver;

    InstallReferrerTask(RftReceiver receiver, Context context) {
        this.receiver = receiver;
        this.context = context;
    }

    @Override
    public void run() {
        MgBSS.refreshConfigs(context, true);
    }
}
