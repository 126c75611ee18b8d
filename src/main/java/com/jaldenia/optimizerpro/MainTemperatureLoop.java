/*
 * Moves the shared temperature field up toward target on a worker thread. Every 30 ms step posts a
 * MainProgressUpdater through the activity's handler.
 */
package com.jaldenia.optimizerpro;

import android.util.Log;
import android.widget.ProgressBar;

class MainTemperatureLoop implements Runnable {
    final MainActivity mainActivity;
    final int target;
    final ProgressBar progressBar;

    MainTemperatureLoop(MainActivity mainActivity, int target, ProgressBar progressBar) {
        this.mainActivity = mainActivity;
        this.target = target;
        this.progressBar = progressBar;
    }

    public void run() {
        try {
                // The bound is inclusive: from 30 with a target of 35 the loop posts six updates
                // and leaves temperature at 36. A start above target posts nothing.
                while (mainActivity.temperature <= target) {
                    mainActivity.handler.post(new MainProgressUpdater(this));
                    try {
                        Thread.sleep(30);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    mainActivity.temperature++;
                }
            } catch (OutOfMemoryError | Exception e) {
            Log.e("exception", e + "");
            }
        }
    }
