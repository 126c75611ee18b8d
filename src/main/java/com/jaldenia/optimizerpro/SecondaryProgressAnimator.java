/*
 * Raises AnalysisActivity.progress by one every 30 ms until it exceeds targetProgress. Before each
 * increment it posts a ProgressViewUpdater to the activity's handler.
 */
package com.jaldenia.optimizerpro;

class SecondaryProgressAnimator implements Runnable {
    final AnalysisActivity owner;
    final int targetProgress;

    SecondaryProgressAnimator(AnalysisActivity analysisActivity, int targetProgress) {
        owner = analysisActivity;
        this.targetProgress = targetProgress;
    }

    @Override
    public void run() {
        while (owner.progress <= targetProgress) {
            owner.handler.post(new ProgressViewUpdater(this));
            try {
                Thread.sleep(30L);
            } catch (InterruptedException e) {
                // An interrupt is only printed, and the loop keeps counting.
                e.printStackTrace();
            }
            owner.progress++;
        }
    }
}
