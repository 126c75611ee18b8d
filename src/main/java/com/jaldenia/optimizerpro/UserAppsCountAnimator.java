/*
 * Counts the BatteryActivity field userAppsCount up to targetCount, including targetCount itself,
 * in 20 ms steps. Each value is captured into the UserAppsTextUpdater at posting, so later
 * increments do not change labels that are already queued.
 */
package com.jaldenia.optimizerpro;

class UserAppsCountAnimator implements Runnable {
    final BatteryActivity activity;
    final int targetCount;

    UserAppsCountAnimator(BatteryActivity activity, int targetCount) {
        this.activity = activity;
        this.targetCount = targetCount;
    }

    @Override
    public void run() {
        while (activity.userAppsCount <= targetCount) {
            activity.handler.post(new UserAppsTextUpdater(this, activity.userAppsCount));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            activity.userAppsCount++;
        }
    }
}
