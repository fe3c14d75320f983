/*
 * Triggers a virtual-key haptic pulse on the current activity's hidden view, with flags that
 * ignore both the global and the view's haptic settings. A missing activity or view makes it a
 * no-op, and any exception is swallowed.
 */
package com.misaza.puzzle.crossword;

import android.view.HapticFeedbackConstants;

final class HapticFeedbackRunnable implements Runnable {
    @Override
    public void run() {
        try {
            if (UnityPlayerActivity.sPlayerActivity != null && UnityPlayerActivity.sPlayerActivity.hiddenView != null) {
                UnityPlayerActivity.sPlayerActivity.hiddenView.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING | HapticFeedbackConstants.FLAG_IGNORE_VIEW_SETTING);
            }
        } catch (Exception e) {
        }
    }
}
