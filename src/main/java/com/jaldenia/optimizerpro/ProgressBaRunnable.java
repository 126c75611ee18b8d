package com.jaldenia.optimizerpro;

/**
 * Posted by BaAnimateRunnable; shows thirdProgress, read at run time, on the third bar and its
 * label.
 */
class ProgressBaRunnable implements Runnable {
    final BaAnimateRunnable task;

    ProgressBaRunnable(BaAnimateRunnable task) {
        this.task = task;
    }

    @Override
    public void run() {
        this.task.activity.thirdProgressBar.setProgress(this.task.activity.thirdProgress);
        this.task.activity.thirdProgressText.setText(this.task.activity.thirdProgress + "%");
    }
}
