/*
 * Shows the main activity's current temperature on the loop's progress bar and as a Celsius label,
 * once for each upward step that MainTemperatureLoop posts; failures are logged.
 */
package com.jaldenia.optimizerpro;

import android.util.Log;

class MainProgressUpdater implements Runnable {
    final MainTemperatureLoop owner;

    MainProgressUpdater(MainTemperatureLoop owner) {
        this.owner = owner;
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
