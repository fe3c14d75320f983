/*
 * Runs the splash progress animation starter on the calling thread, swallowing any exception it
 * throws.
 */
package com.misaza.puzzle.crossword;

class HideSplashRunnable implements Runnable {
    final UnityPlayerActivity activity;

    HideSplashRunnable(UnityPlayerActivity owner) {
        activity = owner;
    }

    @Override
    public void run() {
        try {
            new ProgressAnimationStarter(activity).run();
        } catch (Exception e) {

        }
    }
}
