/*
 * Asks the current static activity for home content; sPlayerActivity must be non-null when this
 * runs.
 */
package com.misaza.puzzle.crossword;

final class HomeContentRunnable implements Runnable {

    @Override
    public void run() {
        UnityPlayerActivity.sPlayerActivity.getHomeContent();
    }
}
