package com.jaldenia.optimizerpro;

import android.content.ActivityNotFoundException;
import android.util.Log;

class MemoryTextUpdateRunnable implements Runnable {
    final MemoryCounterRunnable task;

    MemoryTextUpdateRunnable(MemoryCounterRunnable memoryCounterRunnable) {
        this.task = memoryCounterRunnable;
    }

    @Override
    public void run() {
        try {
            // Reads lastAvailMem when the handler runs this, so it may show a later value than at
            // posting. Errors are only logged.
            this.task.activity.ramValueText.setText("" + this.task.activity.lastAvailMem);
        } catch (OutOfMemoryError | SecurityException | IllegalStateException | ActivityNotFoundException | NullPointerException e) {
            Log.e("exception", e + "");
        } catch (RuntimeException e2) {
            Log.e("exception", e2 + "");
        } catch (Exception e3) {
            Log.e("exception", e3 + "");
        }
    }
}
