package com.misaza.puzzle.crossword;

import com.misaza.puzzle.crossword.async.ServerTimeSync;
import com.unity3d.player.UnityPlayer;

final class ServerTimeSyncListener implements ServerTimeSync.ServerTimeCallback {

    @Override
    public void onTimeSynced(long serverTimestampInSec) {
        UnityPlayerActivity.serverTimestampInSec = serverTimestampInSec;
        UnityPlayer.UnitySendMessage("GameMaster(Clone)", "OnTimestampSynced", String.valueOf(serverTimestampInSec));
    }
}
