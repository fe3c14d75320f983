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
        if (msg.what == 1) {
            if (activity.mVerifyListener != null) {
                activity.mVerifyListener.onTimeout((String) msg.obj);
            }
        }
        return false;
    }
}
