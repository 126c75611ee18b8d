/*
 * Counts the BatteryActivity field appCount up to targetCount, including targetCount itself, with
 * a 10 ms pause between steps. Each step posts an AppCountRunnable to the activity's handler, and
 * that runnable carries the value as it was when posted.
 */
package com.jaldenia.optimizerpro;

class AppCountHost implements Runnable {
    final BatteryActivity activity;
    final int targetCount;

    AppCountHost(BatteryActivity activity, int targetCount) {
        this.activity = activity;
        this.targetCount = targetCount;
    }

    @Override
    public void run() {
        while (activity.appCount <= targetCount) {
            // The counter is passed by value, so later increments here do not change what an
            // already-posted runnable holds.
            activity.handler.post(new AppCountRunnable(this, activity.appCount));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            activity.appCount++;
        }
    }
}
