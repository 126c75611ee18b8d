/*
 * Worker-thread counter for AnalysisActivity's third progress display. Each step hands a
 * ProgressThirdRunnable to the activity's handler, which updates the view on the handler's thread.
 */
package com.jaldenia.optimizerpro;

/**
 * Background loop raising thirdProgress by one every 30 ms through target inclusive, posting each
 * step; the field ends at target + 1.
 */
class ThirdAnimateRunnable implements Runnable {
    final AnalysisActivity activity;
    final int target;

    ThirdAnimateRunnable(AnalysisActivity activity, int target) {
        this.activity = activity;
        this.target = target;
    }

    @Override
    public void run() {
        while (this.activity.thirdProgress <= this.target) {
            this.activity.handler.post(new ProgressThirdRunnable(this));
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                // An interrupt is only printed; the loop keeps counting.
                e.printStackTrace();
            }
            this.activity.thirdProgress++;
        }
    }
}
