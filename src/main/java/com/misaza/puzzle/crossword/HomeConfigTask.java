package com.misaza.puzzle.crossword;

import com.misaza.puzzle.crossword.service.ContentUnlockRequest;
import com.unity3d.player.UnityPlayer;

import app.prefs.g_2;

class HomeConfigTask extends g_2<Void, Void, h.a.c.e_2> {
    final UnityPlayerActivity activity;

    HomeConfigTask(UnityPlayerActivity owner) {
        activity = owner;
    }

    @Override
    protected h.a.c.e_2 a(Void... voids) {
        ContentUnlockRequest request = new ContentUnlockRequest(activity);
        return request.request();
    }

    @Override
    protected void b(h.a.c.e_2 json) {
        activity.mLoadingHomeConfig = false;
        super.b(json);
        if (json != null) {
            try {
                h.a.c.e_2 data = json.d("data");
                if (data != null) {
                    UnityPlayer.UnitySendMessage("GameMaster(Clone)/BridgeChecker", "OnHomeConfigRefresh", data.toString());
                }
            } catch (h.a.c.c_2 e) {
                e.printStackTrace();
            }
        }
    }
}
