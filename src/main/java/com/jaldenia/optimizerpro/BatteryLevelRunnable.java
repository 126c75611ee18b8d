/*
 * Advances the activity's shared animationStep up to 255 inclusive, posting a BatteryFrameRunnable
 * to the handler each step and sleeping 20 ms. Starting from 0, that is 256 posts over about 5.1
 * s.
 */
package com.jaldenia.optimizerpro;

class BatteryLevelRunnable implements Runnable {
    final BatteryActivity activity;

    BatteryLevelRunnable(BatteryActivity batteryActivity) {
        this.activity = batteryActivity;
    }

    @Override
    public void run() {
        while (this.activity.animationStep <= 255) {
            this.activity.handler.post(new BatteryFrameRunnable(this));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            this.activity.animationStep++;
        }
    }
}
