/*
 * Counts the BatteryActivity field systemAppsCount up to targetCount, including targetCount
 * itself, in 20 ms steps. Each value is captured into the SystemAppsTextUpdater at posting, so
 * every label update shows the number it was posted with. From 0 to 40 there are 41 posts.
 */
package com.jaldenia.optimizerpro;

class SystemAppsCountAnimator implements Runnable {
    final BatteryActivity activity;
    final int targetCount;

    SystemAppsCountAnimator(BatteryActivity activity, int targetCount) {
        this.activity = activity;
        this.targetCount = targetCount;
    }

    @Override
    public void run() {
        while (activity.systemAppsCount <= targetCount) {
            activity.handler.post(new SystemAppsTextUpdater(this, activity.systemAppsCount));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            activity.systemAppsCount++;
        }
    }
}
