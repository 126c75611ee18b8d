/*
 * Drives the RAM-boost count animation. A worker thread runs this loop, and a ProgressTextUpdater
 * posted through the activity's handler shows each value on the UI thread.
 */
package com.jaldenia.optimizerpro;

import android.util.Log;

/**
 * Counts activity.ramBoostProgress up to target on a background thread, posting each value to the
 * UI thread.
 */
class MainCounterRunnable implements Runnable {
    final MainActivity activity;
    final int target;

    MainCounterRunnable(MainActivity mainActivity, int freedMegs) {
        activity = mainActivity;
        target = freedMegs;
    }

    public void run() {
        try {
            // The bound is inclusive: going from 0 to a target of 3 makes four posts about 30 ms
            // apart and leaves the field at 4. The updater reads the field when it runs, not when
            // it was posted.
            while (activity.ramBoostProgress <= target) {
                activity.handler.post(new ProgressTextUpdater(this));
                try {
                    Thread.sleep(30);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                activity.ramBoostProgress++;
            }
        } catch (OutOfMemoryError | Exception e) {
            Log.e("exception", e + "");
        }
    }
}
