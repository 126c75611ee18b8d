/*
 * Moves the shared temperature field down toward target on a worker thread. Every 30 ms step posts
 * a FanProgressUpdater through the main activity's handler.
 */
package com.jaldenia.optimizerpro;

import android.util.Log;
import android.widget.ProgressBar;

class MainTemperatureCooldown implements Runnable {
    final MainActivity mainActivity;
    final int target;
    final ProgressBar progressBar;

    MainTemperatureCooldown(MainActivity mainActivity, int target, ProgressBar progressBar) {
        this.mainActivity = mainActivity;
        this.target = target;
        this.progressBar = progressBar;
    }

    public void run() {
        try {
                // The bound is inclusive: from 45 with a target of 40 the loop posts six updates
                // and stops with temperature at 39. A start below target posts nothing.
                while (mainActivity.temperature >= target) {
                    mainActivity.handler.post(new FanProgressUpdater(this));
                    try {
                        Thread.sleep(30);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    mainActivity.temperature--;
                }
        } catch (OutOfMemoryError | Exception e) {
                Log.e("exception", e + "");
            }
        }
    }
