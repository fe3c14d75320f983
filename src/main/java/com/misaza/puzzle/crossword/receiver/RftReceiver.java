/*
 * Reacts to the Play Store install-referrer broadcast at most once per process. It starts
 * ReferrerThread with the referrer text, saves the text to default shared preferences, and then
 * runs InstallReferrerTask on a pool thread.
 */
package com.misaza.puzzle.crossword.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class RftReceiver extends BroadcastReceiver {

    private Handler handler = new Handler();
    /**
     * The flag is static and lives only in memory, so it resets when the process restarts. It is
     * set before the empty check, so a broadcast with an empty referrer still uses up the single
     * chance.
     */
    public static boolean referrerHandled = false;

    private void runReferrerTask(Context context) {
        Executor executor = Executors.newCachedThreadPool();
        executor.execute(new InstallReferrerTask(this, context));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.android.vending.INSTALL_REFERRER".equals(intent.getAction())) {
            if (referrerHandled) {
                return;
            }
            referrerHandled = true;
            String referrer = intent.getStringExtra("referrer");
            if (TextUtils.isEmpty(referrer)) {
                return;
            }
            new ReferrerThread(this, context, referrer).start();
            // Stored under the key "INSTALL_REFERRER_bk"; apply() writes to disk asynchronously.
            PreferenceManager.getDefaultSharedPreferences(context).edit()
                    .putString("INSTALL_REFERRER" + "_bk", referrer)
                    .apply();
            runReferrerTask(context);
        }
    }
}
