/*
 * Wraps another Runnable so that any Exception it throws is printed and swallowed; an Error still
 * propagates.
 */
package com.misaza.puzzle.crossword.adbridge;

final class SafeRunnable implements Runnable {
    final Runnable delegate;

    SafeRunnable(Runnable delegate) {
        this.delegate = delegate;
    }

    public void run() {
        try {
            this.delegate.run();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
