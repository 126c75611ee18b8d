/*
 * Runnable posted by SecondaryProgressAnimator. When it runs, it copies AnalysisActivity.progress
 * into that activity's progress bar and percentage text.
 */
package com.jaldenia.optimizerpro;

class ProgressViewUpdater implements Runnable {
    final SecondaryProgressAnimator animator;

    ProgressViewUpdater(SecondaryProgressAnimator animator) {
        this.animator = animator;
    }

    @Override
    public void run() {
        animator.owner.progressBar.setProgress(animator.owner.progress);
        animator.owner.progressText.setText(animator.owner.progress + "%");
    }
}
