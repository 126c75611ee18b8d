/*
 * Each post runs MainProgressUpdateRunnable, which reads ramProgress when it executes, not when it
 * is posted. The value shown can therefore already be lower than the value at the time of posting.
 */
package com.jaldenia.optimizerpro;

import android.content.ActivityNotFoundException;
import android.util.Log;

/**
 * Runs off the UI thread, lowering ramProgress every 30 ms down to end and posting each
 * value through the handler.
 */
class MainCountdownRunnable implements Runnable {
    final MainActivity activity;
    final int end;

    MainCountdownRunnable(MainActivity activity, int end) {
        this.activity = activity;
        this.end = end;
    }

    @Override
    public void run() {
        try {
            // The bound is inclusive: counting from 50 down to an end of 40 posts 11 times, takes
            // about 330 ms and leaves ramProgress at 39.
            while (this.activity.ramProgress >= this.end) {
                this.activity.handler.post(new MainProgressUpdateRunnable(this));
                try {
                    Thread.sleep(30);
                } catch (InterruptedException e) {
                    // An interrupt only cuts this pause short; the decrement and the loop carry
                    // on.
                    e.printStackTrace();
                }
                this.activity.ramProgress--;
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
