/*
 * Runnable posted after a delay to report an already stored ad to Unity.
 */
package com.misaza.puzzle.crossword.adbridge;

final class LoadedNotifier implements Runnable {
    final int id;

    LoadedNotifier(int id) {
        this.id = id;
    }

    @Override
    public void run() {
        UnityAdBridge.onAdLoaded(id);
    }
}
