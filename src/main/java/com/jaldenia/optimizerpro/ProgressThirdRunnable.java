/*
 * Same role as the first two progress runnables, but it drives a separate bar and label, so the
 * third animation doesn't share mainProgressBar.
 */
package com.jaldenia.optimizerpro;

/**
 * Posted by ThirdAnimateRunnable; shows thirdProgress, read at run time, on the third bar and its
 * label.
 */
class ProgressThirdRunnable implements Runnable {
    final ThirdAnimateRunnable task;

    ProgressThirdRunnable(ThirdAnimateRunnable task) {
        this.task = task;
    }

    @Override
    public void run() {
        this.task.activity.thirdProgressBar.setProgress(this.task.activity.thirdProgress);
        this.task.activity.thirdProgressText.setText(this.task.activity.thirdProgress + "%");
    }
}
