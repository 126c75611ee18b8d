/*
 * Steps the activity's shared levelCounter up to limit inclusive, posting one BatteryTickRunnable
 * to the activity handler per value and sleeping 30 ms in between. From 0 to a limit of 80 that is
 * 81 posts over about 2.4 s. If levelCounter already exceeds limit, nothing is posted.
 */
package com.jaldenia.optimizerpro;

class BatteryCounterRunnable implements Runnable {
    final BatteryStatusReceiver receiver;
    final int limit;

    BatteryCounterRunnable(BatteryStatusReceiver batteryStatusReceiver, int limit) {
        this.receiver = batteryStatusReceiver;
        this.limit = limit;
    }

    @Override
    public void run() {
        while (this.receiver.activity.levelCounter <= this.limit) {
            this.receiver.activity.handler.post(new BatteryTickRunnable(this));
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            this.receiver.activity.levelCounter++;
        }
    }
}
