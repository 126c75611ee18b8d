/*
 * Drives AnalysisActivity's first progress animation from a worker thread, handing each step to
 * ProgressFirstRunnable through the activity's handler.
 */
package com.jaldenia.optimizerpro;

/**
 * Background loop raising firstProgress by one every 30 ms through target inclusive, posting each
 * step; the field ends at target + 1.
 */
class FirstAnimateRunnable implements Runnable {
    final AnalysisActivity activity;
    final int target;

    FirstAnimateRunnable(AnalysisActivity activity, int target) {
        this.activity = activity;
        this.target = target;
    }

    @Override
    public void run() {
        // Starting from 0 with a target of 40, this posts 41 times over about 1.2 seconds; if
        // firstProgress already exceeds the target, nothing is posted.
        while (this.activity.firstProgress <= this.target) {
            this.activity.handler.post(new ProgressFirstRunnable(this));
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            this.activity.firstProgress++;
        }
    }
}
