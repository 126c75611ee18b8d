package com.jaldenia.optimizerpro;

import android.content.ActivityNotFoundException;
import android.util.Log;

class ProgressUpdateRunnable implements Runnable {

    final ProgressAnimator animator;

    ProgressUpdateRunnable(ProgressAnimator progressanimator) {
        animator = progressanimator;
    }
    /**
     * Reads activity.progress when it runs, not when it was posted, so it shows the latest value
     * and may skip steps.
     */
    @Override
    public void run() {
        try {
            animator.activity.progressBar.setProgress(animator.activity.progress);
            animator.activity.progressText.setText((new StringBuilder()).append(animator.activity.progress).append("%").toString());
        } catch (OutOfMemoryError | SecurityException | IllegalStateException | ActivityNotFoundException | NullPointerException e){
            Log.e("exception", e +"");
        } catch (RuntimeException e){
            Log.e("exception", e +"");
        } catch (Exception e) {
            Log.e("exception", e +"");
        }
    }
}
