package com.jaldenia.optimizerpro;

/**
 * Posted by CaAnimateRunnable; shows secondProgress on mainProgressBar, the same bar firstProgress
 * uses.
 */
class ProgressCaRunnable implements Runnable {
    final CaAnimateRunnable task;

    ProgressCaRunnable(CaAnimateRunnable task) {
        this.task = task;
    }

    @Override
    public void run() {
        this.task.activity.mainProgressBar.setProgress(this.task.activity.secondProgress);
        this.task.activity.mainProgressText.setText(this.task.activity.secondProgress + "%");
    }
}
