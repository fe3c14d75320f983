/*
 * Starts an 800 ms integer animation from the activity's firstPoint to 140, with each update
 * applied by ProgressAnimationListener.
 */
package com.misaza.puzzle.crossword;

import android.animation.ValueAnimator;

class ProgressAnimationStarter implements Runnable {
    final UnityPlayerActivity activity;

    ProgressAnimationStarter(UnityPlayerActivity owner) {
        activity = owner;
    }

    @Override
    public void run() {
        // The end value must stay at or above the listener's 140 threshold, otherwise the splash
        // view is never hidden.
        ValueAnimator va = ValueAnimator.ofInt(activity.firstPoint, 140);
        va.setDuration(800); //in millis
        va.addUpdateListener(new ProgressAnimationListener(this));
        va.start();
    }
}
