/*
 * Fetches home-screen config off the UI thread, then forwards its "data" object as a JSON string
 * to the Unity object "GameMaster(Clone)/BridgeChecker" through OnHomeConfigRefresh.
 */
package com.misaza.puzzle.crossword;

import com.misaza.puzzle.crossword.service.ContentUnlockRequest;
import com.unity3d.player.UnityPlayer;

import android.os.AsyncTask;

import org.json.JSONException;
import org.json.JSONObject;

class HomeConfigTask extends AsyncTask<Void, Void, JSONObject> {
    final UnityPlayerActivity activity;

    HomeConfigTask(UnityPlayerActivity owner) {
        activity = owner;
    }

    @Override
    protected JSONObject doInBackground(Void... voids) {
        ContentUnlockRequest request = new ContentUnlockRequest(activity);
        return request.fetchFromNetwork();
    }

    @Override
    protected void onPostExecute(JSONObject json) {
        // The loading flag is cleared first, so it resets even when the response is null or lacks
        // "data".
        activity.mLoadingHomeConfig = false;
        super.onPostExecute(json);
        if (json != null) {
            try {
                // getJSONObject throws rather than returning null when "data" is missing or is not
                // an object, so that case lands in the catch.
                JSONObject data = json.getJSONObject("data");
                if (data != null) {
                    UnityPlayer.UnitySendMessage("GameMaster(Clone)/BridgeChecker", "OnHomeConfigRefresh", data.toString());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
