/*
 * Runs when a remote config fetch finishes: a successful fetch is activated so later reads see the
 * new values, and the level config refresh runs whether or not the fetch succeeded.
 */
package com.misaza.puzzle.crossword.config;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

final class FetchCompleteListener implements OnCompleteListener<Void> {
    @Override
    public void onComplete(Task<Void> task) {      
        if (task.isSuccessful()) {
        	RemoteConfigHelper.mFirebaseRemoteConfig.activateFetched();
        }
        RemoteConfigHelper.updateLevelConfig();
}
}
