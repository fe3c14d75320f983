/*
 * Copies each integer animation value straight into the activity's progress bar, without the clamp
 * to 100 or the splash hiding that ProgressAnimationListener does.
 */
package com.misaza.puzzle.crossword;

import android.animation.ValueAnimator;

class ProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final UnityPlayerActivity activity;

    ProgressUpdateListener(UnityPlayerActivity owner) {
        activity = owner;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        int progress = (int) valueAnimator.getAnimatedValue();
        activity.progressbar.setProgress(progress);
    }
}
