/*
 * Counts the MemoryActivity field availMbSnapshot up to targetCount, including targetCount itself,
 * posting a MemoryUsageTextUpdater every 30 ms. If the snapshot already exceeds the target,
 * nothing is posted. A snapshot of 120 and a target of 125 give six posts over about 180 ms and
 * leave the field at 126.
 */
package com.jaldenia.optimizerpro;

import android.content.ActivityNotFoundException;
import android.util.Log;

class MemoryUsageAnimator implements Runnable {
    final MemoryActivity activity;
    final int targetCount;

    MemoryUsageAnimator(MemoryActivity activity, int targetCount) {
        this.activity = activity;
        this.targetCount = targetCount;
    }

    @Override
    public void run() {
        try {
            while (activity.availMbSnapshot <= targetCount) {
                activity.mHandler.post(new MemoryUsageTextUpdater(this));
                try {
                    // An interrupted sleep is printed and the loop simply continues.
                    Thread.sleep(30);
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                }
                activity.availMbSnapshot++;
            }
        } catch (OutOfMemoryError e) {
            // The handlers are outside the loop, so a logged failure ends the counting early.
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
