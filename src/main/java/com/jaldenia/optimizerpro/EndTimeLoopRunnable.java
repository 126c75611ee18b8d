package com.jaldenia.optimizerpro;

import android.content.ActivityNotFoundException;
import android.util.Log;

/**
 * Advances ramBoostProgress by one about every 30 ms until it passes target, posting a
 * CounterTextUpdater each step. For example, starting at 0 with target 100 gives 101 posts,
 * roughly three seconds.
 */
class EndTimeLoopRunnable implements Runnable {
    final MainActivity activity;
    final long target;

    EndTimeLoopRunnable(MainActivity activity, long target) {
        this.activity = activity;
        this.target = target;
    }

    @Override
    public void run() {
        try {
            while (activity.ramBoostProgress <= target) {
                activity.handler.post(new CounterTextUpdater(this));
                try {
                    Thread.sleep(30);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                activity.ramBoostProgress++;
            }
        } catch (OutOfMemoryError | SecurityException | IllegalStateException | ActivityNotFoundException | NullPointerException e) {
            Log.e("exception", "" + e);
        } catch (RuntimeException e) {
            Log.e("exception", "" + e);
        } catch (Exception e) {
            Log.e("exception", "" + e);
        }
    }
}
