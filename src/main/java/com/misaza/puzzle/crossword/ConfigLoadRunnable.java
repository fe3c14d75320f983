package com.misaza.puzzle.crossword;

final class ConfigLoadRunnable implements Runnable {
    final String[] params;

    ConfigLoadRunnable(String[] params) {
        this.params = params;
    }

    @Override
    public void run() {
        // params must hold at least ten entries. Fewer throws ArrayIndexOutOfBoundsException.
        UnityPlayerActivity.sPlayerActivity.getGips(params[0], params[1], params[2], params[3], params[4],
                params[5], params[6], params[7], params[8], params[9]);
    }
}
