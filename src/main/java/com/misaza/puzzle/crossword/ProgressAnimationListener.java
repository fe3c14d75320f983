/*
 * Drives the splash progress bar from an integer animation and hides the splash view once the
 * animated value reaches 140.
 */
package com.misaza.puzzle.crossword;

import android.animation.ValueAnimator;
import android.view.View;

class ProgressAnimationListener implements ValueAnimator.AnimatorUpdateListener {

    final ProgressAnimationStarter starter;

    ProgressAnimationListener(ProgressAnimationStarter owner) {
        starter = owner;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
            int currentValue = (int) animator.getAnimatedValue();
            int progress = currentValue;
            // The bar is capped at 100 while the animated value runs on to 140, so it sits full
            // for the last stretch; for example, a value of 120 shows 100.
            if (progress > 100) {
                progress = 100;
            }
            starter.activity.progressbar.setProgress(progress);
            if (currentValue >= 140) {
                // The null check and the reset to null make the stop-sound and hide steps run
                // once, even if values at or above 140 arrive more than once.
                if (starter.activity.spView != null) {
                    starter.activity.stopSound();
                    starter.activity.spView.setVisibility(View.GONE);
                    starter.activity.spView = null;
                }
            }

    }
}
