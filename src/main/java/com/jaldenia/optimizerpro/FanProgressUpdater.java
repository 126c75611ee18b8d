/*
 * Copies the main activity's current temperature to the cooldown's progress bar and to the
 * percentCpu label in degrees Celsius, once for each step that MainTemperatureCooldown posts.
 */
package com.jaldenia.optimizerpro;

import android.util.Log;

class FanProgressUpdater implements Runnable {
        final MainTemperatureCooldown owner;

    FanProgressUpdater(MainTemperatureCooldown mainTemperatureCooldown) {
            this.owner = mainTemperatureCooldown;
        }

    public void run() {
            try {
                owner.progressBar.setProgress(owner.mainActivity.temperature);
                owner.mainActivity.percentCpu.setText(owner.mainActivity.temperature + " \u00b0C");
            } catch (OutOfMemoryError | Exception e) {
                Log.e("exception", e + "");
            }
        }
    }
