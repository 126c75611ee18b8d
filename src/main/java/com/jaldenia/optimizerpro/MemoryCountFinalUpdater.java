/*
 * Posted runnable that writes the current MemoryActivity step into ramBoostedText, reaching the
 * activity through MemoryCounterRunnable2's memoryActivity field. It reads step when it runs, so
 * it shows whatever the counter holds at that moment. Any exception or OutOfMemoryError from the
 * update is logged and swallowed; the catches run from specific to general as Java requires.
 */
package com.jaldenia.optimizerpro;

import android.content.ActivityNotFoundException;
import android.util.Log;

class MemoryCountFinalUpdater implements Runnable {
    final MemoryCounterRunnable2 animator;

    MemoryCountFinalUpdater(MemoryCounterRunnable2 animator) {
        this.animator = animator;
    }

    @Override
    public void run() {
        try {
            animator.memoryActivity.ramBoostedText.setText(animator.memoryActivity.step + "");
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
