/*
 * Calls the activity's playSound when run, so sound playback can be passed wherever a Runnable is
 * expected.
 */
package com.misaza.puzzle.crossword;

class SoundPlayRunnable implements Runnable {

    final UnityPlayerActivity activity;

    SoundPlayRunnable(UnityPlayerActivity owner) {
        activity = owner;
    }

    @Override
    public void run() {
        activity.playSound();
    }
}
