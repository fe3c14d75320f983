/*
 * Completion listener for a Firebase Remote Config fetch. It activates the fetched values only
 * when the fetch succeeded and the caller asked for activation; otherwise they stay pending until
 * RemoteConfigManager.activate is called.
 */
package com.misaza.puzzle.crossword.util;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

class RemoteConfigFetchListener implements OnCompleteListener<Void> {
    final RemoteConfigManager remoteConfig;
    final boolean activateOnSuccess;
    RemoteConfigFetchListener(RemoteConfigManager remoteConfigManager,
                                     boolean activate) {
        remoteConfig = remoteConfigManager;
        activateOnSuccess = activate;
    }
    @Override
    public void onComplete(Task<Void> task) {
        if(task.isSuccessful() && activateOnSuccess) {
            remoteConfig.firebaseConfig.activateFetched();
        }
    }
}
