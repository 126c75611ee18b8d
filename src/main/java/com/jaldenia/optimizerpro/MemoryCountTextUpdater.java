/*
 * Posted by MemoryCountAnimator for each step. It copies the activity's current step into
 * ramBoostedText on the thread that owns mHandler. The value is read at run time rather than
 * captured at posting. Failures, including OutOfMemoryError, are only logged.
 */
package com.jaldenia.optimizerpro;

import android.content.ActivityNotFoundException;
import android.util.Log;

class MemoryCountTextUpdater implements Runnable {
    final MemoryCountAnimator animator;

    MemoryCountTextUpdater(MemoryCountAnimator animator) {
        this.animator = animator;
    }

    @Override
    public void run() {
        try {
            animator.activity.ramBoostedText.setText(animator.activity.step + "");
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
