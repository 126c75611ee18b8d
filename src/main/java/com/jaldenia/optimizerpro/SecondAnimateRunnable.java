/*
 * Drives AnalysisActivity's secondProgress up from its current value, posting a
 * ProgressSecondRunnable through the activity's handler at each step.
 */
package com.jaldenia.optimizerpro;

/**
 * Background loop raising secondProgress by one every 30 ms through target inclusive, posting each
 * step; the field ends at target + 1.
 */
class SecondAnimateRunnable implements Runnable {
    final AnalysisActivity activity;
    final int target;

    SecondAnimateRunnable(AnalysisActivity activity, int target) {
        this.activity = activity;
        this.target = target;
    }

    @Override
    public void run() {
        // It posts before incrementing. From 0 with target 2 it posts three times and leaves 3. If
        // secondProgress already exceeds target, nothing is posted.
        while (this.activity.secondProgress <= this.target) {
            this.activity.handler.post(new ProgressSecondRunnable(this));
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            this.activity.secondProgress++;
        }
    }
}
