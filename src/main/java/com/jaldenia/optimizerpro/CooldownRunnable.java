/*
 * Background counter for the CPU screen's cool-down, posting each value of cooledDegrees to the
 * activity's handler. CooldownTextUpdater gets that value at post time and writes it into
 * ramBoostedView. The counter lives on the activity, so its value at start decides the first
 * number shown.
 */
package com.jaldenia.optimizerpro;

import android.content.ActivityNotFoundException;
import android.util.Log;

/**
 * Must run off the UI thread because it sleeps. It counts cooledDegrees up to tempDrop inclusive,
 * posting every 30 ms; a drop of 4 gives the posts "1" to "4", about 120 ms.
 */
class CooldownRunnable implements Runnable {
    final CPUActivity activity;
    final int tempDrop;

    CooldownRunnable(CPUActivity activity, int tempDrop) {
        this.activity = activity;
        this.tempDrop = tempDrop;
    }

    @Override
    public void run() {
        try {
            // If cooledDegrees already exceeds tempDrop, nothing is posted; when the loop ends the
            // field holds tempDrop + 1.
            while (activity.cooledDegrees <= tempDrop) {
                // The value is passed with the post, so each update shows its own step.
                activity.handler.post(new CooldownTextUpdater(this, activity.cooledDegrees));
                try {
                    // An interrupt only cuts one pause short; the count goes on.
                    Thread.sleep(30);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                activity.cooledDegrees++;
            }
        } catch (OutOfMemoryError e) {
            Log.e("exception", e + "");
        } catch (SecurityException e) {
            Log.e("exception", e + "");
        } catch (IllegalStateException e) {
            Log.e("exception", e + "");
        } catch (ActivityNotFoundException e) {
            Log.e("exception", e + "");
        } catch (NullPointerException e) {
            Log.e("exception", e + "");
        } catch (RuntimeException e) {
            Log.e("exception", e + "");
        } catch (Exception e) {
            Log.e("exception", e + "");
        }
    }
}
