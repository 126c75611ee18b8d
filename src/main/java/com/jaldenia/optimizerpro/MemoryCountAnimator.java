/*
 * Counts the MemoryActivity field step up to targetCount, including targetCount itself, posting a
 * MemoryCountTextUpdater to mHandler every 30 ms. The updater reads step when it runs instead of
 * capturing it, so a label may show a later value than the one current at posting. From step 0 to
 * a target of 50 there are 51 posts over about 1.5 seconds, and step ends at 51.
 */
package com.jaldenia.optimizerpro;

import android.content.ActivityNotFoundException;
import android.util.Log;

class MemoryCountAnimator implements Runnable {
    final MemoryActivity activity;
    final int targetCount;

    MemoryCountAnimator(MemoryActivity activity, int targetCount) {
        this.activity = activity;
        this.targetCount = targetCount;
    }

    @Override
    public void run() {
        try {
            while (activity.step <= targetCount) {
                activity.mHandler.post(new MemoryCountTextUpdater(this));
                try {
                    // An interrupt is only printed; the loop keeps counting.
                    Thread.sleep(30);
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                }
                activity.step++;
            }
        } catch (OutOfMemoryError e) {
            // The catch sits outside the loop, so any logged failure also stops the counting.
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
