/*
 * Background Runnable that raises MainActivity.ramProgress by one every 30 ms until it passes
 * targetProgress. Before each step it posts a ProgressUpdateRunnable to the activity's handler,
 * which redraws the bar and the percentage.
 */
package com.jaldenia.optimizerpro;

import android.content.ActivityNotFoundException;
import android.util.Log;

class ProgressAnimator implements Runnable {
    final MainActivity activity;
    final int targetProgress;

    ProgressAnimator(MainActivity activity, int targetProgress) {
        this.activity = activity;
        this.targetProgress = targetProgress;
    }

    @Override
    public void run() {
        try {
            // Counting starts from whatever ramProgress already holds and ends at targetProgress +
            // 1. For example, going from 0 to 40 takes 41 posts and about 1.2 s.
            while (this.activity.ramProgress <= targetProgress) {
                activity.handler.post(new ProgressUpdateRunnable(this));
                try {
                    Thread.sleep(30L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                this.activity.ramProgress++;
            }
        } catch (OutOfMemoryError | SecurityException | IllegalStateException | ActivityNotFoundException | NullPointerException e) {
            Log.e("exception",  e + "");
        } catch (RuntimeException e) {
            Log.e("exception",  e + "");
        } catch (Exception e) {
            Log.e("exception",  e + "");
        }
    }
}
