/*
 * Reads secondProgress when it runs, not when it was posted, so it shows the loop's current value,
 * which may be a later step.
 */
package com.jaldenia.optimizerpro;

/**
 * Posted by SecondAnimateRunnable; shows secondProgress on mainProgressBar, the same bar firstProgress
 * uses.
 */
class ProgressSecondRunnable implements Runnable {
    final SecondAnimateRunnable task;

    ProgressSecondRunnable(SecondAnimateRunnable task) {
        this.task = task;
    }

    @Override
    public void run() {
        this.task.activity.mainProgressBar.setProgress(this.task.activity.secondProgress);
        this.task.activity.mainProgressText.setText(this.task.activity.secondProgress + "%");
    }
}
