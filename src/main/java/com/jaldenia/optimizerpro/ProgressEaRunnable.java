package com.jaldenia.optimizerpro;

/**
 * Posted by EaAnimateRunnable; shows firstProgress as read at run time on mainProgressBar.
 */
class ProgressEaRunnable implements Runnable {
    final EaAnimateRunnable task;

    ProgressEaRunnable(EaAnimateRunnable task) {
        this.task = task;
    }

    @Override
    public void run() {
        this.task.activity.mainProgressBar.setProgress(this.task.activity.firstProgress);
        this.task.activity.mainProgressText.setText(this.task.activity.firstProgress + "%");
    }
}
