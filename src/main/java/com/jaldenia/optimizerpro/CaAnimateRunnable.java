package com.jaldenia.optimizerpro;

/**
 * Background loop raising secondProgress by one every 30 ms through target inclusive, posting each
 * step; the field ends at target + 1.
 */
class CaAnimateRunnable implements Runnable {
    final AnalysisActivity activity;
    final int target;

    CaAnimateRunnable(AnalysisActivity activity, int i) {
        this.activity = activity;
        this.target = i;
    }

    @Override
    public void run() {
        while (this.activity.secondProgress <= this.target) {
            this.activity.handler.post(new ProgressCaRunnable(this));
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            AnalysisActivity analysisActivity = this.activity;
            analysisActivity.secondProgress++;
        }
    }
}
