/*
 * Runnable posted to the UI thread that copies the battery screen's levelCounter into levelText.
 */
package com.jaldenia.optimizerpro;

class BatteryTickRunnable implements Runnable {
    /**
     * Reaches the activity through the counter's receiver, so levelCounter is read when this runs,
     * not when it was posted.
     */
    final BatteryCounterRunnable counter;

    BatteryTickRunnable(BatteryCounterRunnable counter) {
        this.counter = counter;
    }

    @Override
    public void run() {
        // Shows the level counter as it counts up, in the same form as the receiver's level text.
        this.counter.receiver.activity.levelText.setText(this.counter.receiver.activity.levelCounter + "");
    }
}
