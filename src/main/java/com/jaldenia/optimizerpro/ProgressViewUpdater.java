package com.jaldenia.optimizerpro;

class ProgressViewUpdater implements Runnable {
    final SecondaryProgressAnimator animator;

    ProgressViewUpdater(SecondaryProgressAnimator secondaryprogressanimator) {
        animator = secondaryprogressanimator;
    }

    /**
     * Shows owner.progress as read at run time, as "N%".
     */
    @Override
    public void run() {
        animator.owner.progressBar.setProgress(animator.owner.progress);
        animator.owner.progressText.setText((new StringBuilder()).append(animator.owner.progress).append("%").toString());
    }
}
