/*
 * Steps MemoryActivity's shared lastAvailMem up to limit. For each value it posts a
 * MemoryTextUpdateRunnable to mHandler, so the label is written on the handler's thread. Counting
 * from 100 to a limit of 199 makes 100 posts over about 3 s.
 */
package com.jaldenia.optimizerpro;

import android.content.ActivityNotFoundException;
import android.util.Log;

class MemoryCounterRunnable implements Runnable {
    final MemoryActivity activity;
    final long limit;

    MemoryCounterRunnable(MemoryActivity memoryActivity, long limit) {
        this.activity = memoryActivity;
        this.limit = limit;
    }

    @Override
    public void run() {
        try {
            // Counts lastAvailMem up to limit inclusive, posting one text update per 30 ms step.
            // An interrupt only skips that pause.
            while (this.activity.lastAvailMem <= this.limit) {
                this.activity.mHandler.post(new MemoryTextUpdateRunnable(this));
                try {
                    Thread.sleep(30);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                this.activity.lastAvailMem++;
            }
        } catch (OutOfMemoryError | SecurityException | IllegalStateException | ActivityNotFoundException | NullPointerException e2) {
            Log.e("exception", e2 + "");
        } catch (RuntimeException e3) {
            Log.e("exception", e3 + "");
        } catch (Exception e4) {
            Log.e("exception", e4 + "");
        }
    }
}
