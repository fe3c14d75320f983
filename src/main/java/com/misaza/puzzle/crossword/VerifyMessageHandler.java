/*
 * Handles the activity's IAP-verification timeout message by calling onTimeout on the current
 * verify listener, with the product id carried in msg.obj cast to String. Other messages are
 * ignored.
 */
package com.misaza.puzzle.crossword;

import android.os.Handler;
import android.os.Message;

class VerifyMessageHandler implements Handler.Callback {

    final UnityPlayerActivity activity;

    VerifyMessageHandler(UnityPlayerActivity owner) {
        activity = owner;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == UnityPlayerActivity.MSG_VERIFY_IAP_TIMEOUT) {
            // No listener means the result was already handled or never requested, so the timeout
            // is dropped.
            if (activity.mVerifyListener != null) {
                activity.mVerifyListener.onTimeout((String) msg.obj);
            }
        }
        // Returning false lets the Handler's own handleMessage also run for every message.
        return false;
    }
}
