/*
 * The UI-thread half of the internal progress animation: it writes MainActivity's internalProgress
 * into internalBar and, with a percent sign, into percentInternal.
 */
package com.jaldenia.optimizerpro;

import android.content.ActivityNotFoundException;
import android.util.Log;

/**
 * Posted by MainAnimateInternalRunnable; shows internalProgress, read at run time, on the bar and
 * percent label.
 */
class MainProgressInternalUpdateRunnable implements Runnable {
    /**
     * Holds the loop rather than a value, so the number shown is internalProgress as it stands
     * when this runs.
     */
    final MainAnimateInternalRunnable task;

    MainProgressInternalUpdateRunnable(MainAnimateInternalRunnable task) {
        this.task = task;
    }

    @Override
    public void run() {
        // Exceptions are only logged, never rethrown on the handler's thread.
        try {
            // For example, a value of 42 sets the bar's progress to 42 and the label to "42%".
            this.task.activity.internalBar.setProgress(this.task.activity.internalProgress);
            this.task.activity.percentInternal.setText(this.task.activity.internalProgress + "%");
        } catch (OutOfMemoryError e) {
            Log.e("exception", e + "");
        } catch (SecurityException e2) {
            Log.e("exception", e2 + "");
        } catch (IllegalStateException e3) {
            Log.e("exception", e3 + "");
        } catch (ActivityNotFoundException e4) {
            Log.e("exception", e4 + "");
        } catch (NullPointerException e5) {
            Log.e("exception", e5 + "");
        } catch (RuntimeException e6) {
            Log.e("exception", e6 + "");
        } catch (Exception e7) {
            Log.e("exception", e7 + "");
        }
    }
}
