/*
 * Writes the current ramBoostProgress value as text into the boostedRam view, once for each step
 * that MainCounterRunnable posts; errors are logged.
 */
package com.jaldenia.optimizerpro;

import android.util.Log;

class ProgressTextUpdater implements Runnable {
    final MainCounterRunnable owner;

    ProgressTextUpdater(MainCounterRunnable runnable) {
        owner = runnable;
    }

    public void run() {
        try {
            owner.activity.boostedRam.setText(String.valueOf(owner.activity.ramBoostProgress));
        } catch (OutOfMemoryError | Exception e) {
            Log.e("exception", e + "");
        }
    }
}
