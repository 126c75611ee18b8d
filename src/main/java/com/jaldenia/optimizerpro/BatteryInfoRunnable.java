package com.jaldenia.optimizerpro;

/**
 * Started on a new thread by BatteryStatusReceiver once per broadcast. The receiver passes
 * nothing but itself and no view or field is left for this thread to update, so it does no work.
 */
class BatteryInfoRunnable implements Runnable {
    final BatteryStatusReceiver receiver;

    BatteryInfoRunnable(BatteryStatusReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void run() {
    }
}
