/*
 * Runnable that forwards a Unity show request to AdController.tryShowAd and ignores its result.
 */
package com.misaza.puzzle.crossword.adbridge;

final class ShowAdTask implements Runnable {
    final int adId;

    ShowAdTask(int adId) {
        this.adId = adId;
    }

    public void run() {
        AdController.tryShowAd(adId);
    }
}
