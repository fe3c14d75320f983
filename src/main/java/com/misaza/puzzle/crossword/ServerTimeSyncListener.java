/*
 * Stores the server time in seconds in a static field on the activity, then sends it as a decimal
 * string to Unity "GameMaster(Clone)" through OnTimestampSynced.
 */
package com.misaza.puzzle.crossword;

import com.misaza.puzzle.crossword.async.ServerTimeTask;
import com.unity3d.player.UnityPlayer;

final class ServerTimeSyncListener implements ServerTimeTask.ServerTimeCallback {

    @Override
    public void onServerTime(long serverTimestampInSec) {
        UnityPlayerActivity.serverTimestampInSec = serverTimestampInSec;
        UnityPlayer.UnitySendMessage("GameMaster(Clone)", "OnTimestampSynced", String.valueOf(serverTimestampInSec));
    }
}
