/*
 * Runs on a worker thread to animate MainActivity's internal progress bar. Each step posts a
 * MainProgressInternalUpdateRunnable through the activity's handler, which reads the current
 * internalProgress on the UI thread. The count is stored on the activity, so where it starts is
 * set by whatever holds the field before this thread runs.
 */
package com.jaldenia.optimizerpro;

import android.content.ActivityNotFoundException;
import android.util.Log;

/**
 * Background loop raising internalProgress every 30 ms through end inclusive; from 0 to 75 it
 * posts 76 updates and leaves the field at 76.
 */
class MainAnimateInternalRunnable implements Runnable {
    final MainActivity activity;
    final int end;

    MainAnimateInternalRunnable(MainActivity activity, int end) {
        this.activity = activity;
        this.end = end;
    }

    @Override
    public void run() {
        try {
            // Starts from the current internalProgress; if that already exceeds end, nothing is
            // posted.
            while (this.activity.internalProgress <= this.end) {
                // The update reads the field when it runs, so one that runs after the next
                // increment shows the later value.
                this.activity.handler.post(new MainProgressInternalUpdateRunnable(this));
                try {
                    Thread.sleep(30);
                } catch (InterruptedException e) {
                    // An interrupt is only printed; the loop keeps counting.
                    e.printStackTrace();
                }
                this.activity.internalProgress++;
            }
        } catch (OutOfMemoryError e2) {
            Log.e("exception", e2 + "");
        } catch (SecurityException e3) {
            Log.e("exception", e3 + "");
        } catch (IllegalStateException e4) {
            Log.e("exception", e4 + "");
        } catch (ActivityNotFoundException e5) {
            Log.e("exception", e5 + "");
        } catch (NullPointerException e6) {
            Log.e("exception", e6 + "");
        } catch (RuntimeException e7) {
            Log.e("exception", e7 + "");
        } catch (Exception e8) {
            Log.e("exception", e8 + "");
        }
    }
}
