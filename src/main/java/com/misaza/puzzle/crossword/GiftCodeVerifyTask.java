/*
 * Sends a gift code to a verification service off the UI thread. It reports to the Unity object
 * "GameMaster(Clone)/GiftMaster": the response JSON as a string on success, or an error message
 * with an empty payload when the request returned null.
 */
package com.misaza.puzzle.crossword;

import com.misaza.puzzle.crossword.service.CdKeyVerifyRequest;
import com.unity3d.player.UnityPlayer;

import android.os.AsyncTask;

import org.json.JSONObject;

class GiftCodeVerifyTask extends AsyncTask<Void, Void, JSONObject> {

    final UnityPlayerActivity activity;
    final String giftCode;

    GiftCodeVerifyTask(UnityPlayerActivity owner, String code) {
        activity = owner;
        giftCode = code;
    }

    @Override
    protected JSONObject doInBackground(Void... voids) {
        CdKeyVerifyRequest request = new CdKeyVerifyRequest(activity);
        return request.fetchFromNetwork(giftCode);
    }

    @Override
    protected void onPostExecute(JSONObject json) {
        super.onPostExecute(json);
        // A null json is the only case treated as failure, so any non-null reply, whatever its
        // content, goes to the success callback.
        if (json != null) {
            UnityPlayer.UnitySendMessage("GameMaster(Clone)/GiftMaster", "OnGiftCodeVerificationCallback", json.toString());
        } else {
            UnityPlayer.UnitySendMessage("GameMaster(Clone)/GiftMaster", "OnGiftCodeVerificationError", "");
        }
    }
}
