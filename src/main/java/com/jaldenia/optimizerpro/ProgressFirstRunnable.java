/*
 * Runs on the activity's handler and copies firstProgress into the main bar and its label, with a
 * percent sign; 42 shows as 42%.
 */
package com.jaldenia.optimizerpro;

/**
 * Posted by FirstAnimateRunnable; shows firstProgress as read at run time on mainProgressBar.
 */
class ProgressFirstRunnable implements Runnable {
    final FirstAnimateRunnable task;

    ProgressFirstRunnable(FirstAnimateRunnable task) {
        this.task = task;
    }

    @Override
    public void run() {
        this.task.activity.mainProgressBar.setProgress(this.task.activity.firstProgress);
        this.task.activity.mainProgressText.setText(this.task.activity.firstProgress + "%");
    }
}
