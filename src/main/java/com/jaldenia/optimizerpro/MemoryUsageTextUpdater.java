/*
 * Posted by MemoryUsageAnimator for each step. It writes the activity's current availMbSnapshot
 * into ramValueText, reading the field at run time, so it can show a value newer than the one
 * current when it was posted. Any exception or OutOfMemoryError is logged and swallowed.
 */
package com.jaldenia.optimizerpro;

import android.content.ActivityNotFoundException;
import android.util.Log;

class MemoryUsageTextUpdater implements Runnable {
    final MemoryUsageAnimator animator;

    MemoryUsageTextUpdater(MemoryUsageAnimator animator) {
        this.animator = animator;
    }

    @Override
    public void run() {
        try {
            animator.activity.ramValueText.setText(animator.activity.availMbSnapshot + "");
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
