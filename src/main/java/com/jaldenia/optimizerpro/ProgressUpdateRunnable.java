package com.jaldenia.optimizerpro;

import android.content.ActivityNotFoundException;
import android.util.Log;

class ProgressUpdateRunnable implements Runnable {

    final ProgressAnimator animator;

    ProgressUpdateRunnable(ProgressAnimator progressAnimator) {
        animator = progressAnimator;
    }
    /**
     * Reads activity.ramProgress when it runs, not when it was posted, so it shows the latest value
     * and may skip steps.
     */
    @Override
    public void run() {
        try {
            animator.activity.ramBar.setProgress(animator.activity.ramProgress);
            animator.activity.percentRam.setText(animator.activity.ramProgress + "%");
        } catch (OutOfMemoryError | SecurityException | IllegalStateException | ActivityNotFoundException | NullPointerException e){
            Log.e("exception", e +"");
        } catch (RuntimeException e){
            Log.e("exception", e +"");
        } catch (Exception e) {
            Log.e("exception", e +"");
        }
    }
}
