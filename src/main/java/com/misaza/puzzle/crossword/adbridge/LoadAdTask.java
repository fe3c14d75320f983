/*
 * Runnable that forwards a Unity load request to AdController.requestAd.
 */
package com.misaza.puzzle.crossword.adbridge;

final class LoadAdTask implements Runnable {
    final int adId;

    LoadAdTask(int adId) {
        this.adId = adId;
    }

    public void run() {
        AdController.requestAd(adId);
    }
}
