package com.jaldenia.optimizerpro;

/**
 * Background loop raising thirdProgress by one every 30 ms through target inclusive, posting each
 * step; the field ends at target + 1.
 */
class BaAnimateRunnable implements Runnable {
    final AnalysisActivity activity;
    final int target;

    BaAnimateRunnable(AnalysisActivity activity, int i) {
        this.activity = activity;
        this.target = i;
    }

    @Override
    public void run() {
        while (this.activity.thirdProgress <= this.target) {
            this.activity.handler.post(new ProgressBaRunnable(this));
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            AnalysisActivity analysisActivity = this.activity;
            analysisActivity.thirdProgress++;
        }
    }
}
