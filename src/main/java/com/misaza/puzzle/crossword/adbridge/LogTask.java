/*
 * Runnable that writes a Unity-supplied message to logcat at error level under the tag unity_log.
 */
package com.misaza.puzzle.crossword.adbridge;

import android.util.Log;

final class LogTask implements Runnable {
    final String msg;

    LogTask(String msg) {
        this.msg = msg;
    }

    public void run() {
        Log.e("unity_log", this.msg);
    }
}
