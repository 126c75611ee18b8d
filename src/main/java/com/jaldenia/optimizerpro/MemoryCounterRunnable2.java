/*
 * Loops while MemoryActivity's shared step field is at most limit. Each pass posts a new
 * MemoryCountFinalUpdater to the activity's handler, sleeps 30 ms, then increments step. With step
 * at 0 and limit 100, it makes 101 posts over about three seconds. Any exception or
 * OutOfMemoryError ends the loop and is logged.
 */
package com.jaldenia.optimizerpro;

import android.content.ActivityNotFoundException;
import android.util.Log;

class MemoryCounterRunnable2 implements Runnable {
    final MemoryActivity memoryActivity;
    final int limit;

    MemoryCounterRunnable2(MemoryActivity memoryActivity, int limit) {
        this.memoryActivity = memoryActivity;
        this.limit = limit;
    }

    @Override
    public void run() {
        try {
            while (memoryActivity.step <= limit) {
                memoryActivity.mHandler.post(new MemoryCountFinalUpdater(this));

                try {
                    // An interrupt is only printed and the loop goes on, so interrupting this
                    // thread does not stop it.
                    Thread.sleep(30);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                memoryActivity.step++;
            }

        } catch (OutOfMemoryError | SecurityException | IllegalStateException
                | ActivityNotFoundException | NullPointerException exc) {
            Log.e("exception", "" + exc);
        } catch (RuntimeException exr) {
            Log.e("exception", "" + exr);
        } catch (Exception e) {
            Log.e("exception", "" + e);
        }
    }
}
