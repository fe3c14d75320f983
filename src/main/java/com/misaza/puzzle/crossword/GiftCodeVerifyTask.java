package com.misaza.puzzle.crossword;

import com.misaza.puzzle.crossword.service.CdKeyVerifyRequest;
import com.unity3d.player.UnityPlayer;

import app.prefs.g_2;

class GiftCodeVerifyTask extends g_2<Void, Void, h.a.c.e_2> {

    final UnityPlayerActivity activity;
    final String giftCode;

    GiftCodeVerifyTask(UnityPlayerActivity owner, String code) {
        activity = owner;
        giftCode = code;
    }

    @Override
    protected h.a.c.e_2 a(Void... voids) {
        CdKeyVerifyRequest request = new CdKeyVerifyRequest(activity);
        return request.request(giftCode);
    }

    @Override
    protected void b(h.a.c.e_2 json) {
        super.b(json);
        if (json != null) {
            UnityPlayer.UnitySendMessage("GameMaster(Clone)/GiftMaster", "OnGiftCodeVerificationCallback", json.toString());
        } else {
            UnityPlayer.UnitySendMessage("GameMaster(Clone)/GiftMaster", "OnGiftCodeVerificationError", "");
        }
    }
}
