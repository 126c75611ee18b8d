/*
 * Is posted to the activity handler once per step by BatteryLevelRunnable, which it keeps as
 * parent.
 */
package com.jaldenia.optimizerpro;

class BatteryFrameRunnable implements Runnable {
    final BatteryLevelRunnable parent;

    BatteryFrameRunnable(BatteryLevelRunnable batteryLevelRunnable) {
        this.parent = batteryLevelRunnable;
    }

    @Override
    public void run() {
    }
}
