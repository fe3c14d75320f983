/*
 * Runs a wrapped runnable and prints any Exception instead of letting it propagate; Errors are not
 * caught.
 */
package com.misaza.puzzle.crossword;

/**
 * Safe runnable with try/catch surround.
 */
final class SafeRunnable implements Runnable {
    final Runnable wrapped;

    SafeRunnable(final Runnable wrapped) {
        this.wrapped = wrapped;
    }

    @Override
    public void run() {
        try {
            wrapped.run();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
