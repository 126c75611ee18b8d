/*
 * Runs on the handler's thread and writes the count it was given, such as "3", into the CPU
 * screen's ramBoostedView.
 */
package com.jaldenia.optimizerpro;

import android.content.ActivityNotFoundException;
import android.util.Log;

/**
 * Posted by CooldownRunnable to show one step of the count in the boosted view.
 */
class CooldownTextUpdater implements Runnable {
    final CooldownRunnable animator;
    /**
     * Captured at post time, so later changes to cooledDegrees do not alter what this update
     * shows.
     */
    final int count;

    CooldownTextUpdater(CooldownRunnable animator, int count) {
        this.animator = animator;
        this.count = count;
    }

    @Override
    public void run() {
        try {
            animator.activity.ramBoostedView.setText(count + "");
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
