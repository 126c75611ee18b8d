/*
 * Runs a loop that posts a TabAlphaUpdater to the activity's handler, sleeps 3 seconds and then
 * increments the activity's shared tickCount, stopping once the count passes 255.
 */
package com.jaldenia.optimizerpro;

class AboutTicker implements Runnable {

    final com.jaldenia.optimizerpro.AboutActivity activity;


    AboutTicker(com.jaldenia.optimizerpro.AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

        // tickCount belongs to the activity, so it is not reset here; starting from 0 the loop
        // posts 256 times, about 12.8 minutes.
        while (activity.tickCount <= 255) {
            activity.handler.post(new com.jaldenia.optimizerpro.TabAlphaUpdater(this));

            try {
                Thread.sleep(3000);
            } catch (InterruptedException e1) {
                e1.printStackTrace();
            }
            activity.tickCount++;
        }
    }

}
