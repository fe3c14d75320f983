package com.misaza.puzzle.crossword;

class HideSplashRunnable implements Runnable {
    final UnityPlayerActivity activity;

    HideSplashRunnable(UnityPlayerActivity owner) {
        activity = owner;
    }

    @Override
    public void run() {
        try {
            activity.onHideSplash();
        } catch (Exception e) {

        }
    }
}
