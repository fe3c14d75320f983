/*
 * Supplies an info callback whose success and failure handlers both do nothing; neither handler
 * reads the stored activity.
 */
package com.misaza.puzzle.crossword;

 class EmptyActivityCallback implements UnityPlayerActivity.FbInfoCallback {

    final UnityPlayerActivity activity;

    EmptyActivityCallback(UnityPlayerActivity owner) {
        activity = owner;
    }

    @Override
    public void onInfoReceived() {}

    @Override
    public void onInfoFailed() {}

}
