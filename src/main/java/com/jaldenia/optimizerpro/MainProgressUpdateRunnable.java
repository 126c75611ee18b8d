/*
 * Applies one step of the RAM countdown to the screen, reading the current ramProgress from the
 * activity behind its runner.
 */
package com.jaldenia.optimizerpro;

import android.content.ActivityNotFoundException;
import android.util.Log;

/**
 * Posted to the main handler by MainCountdownRunnable to show ramProgress on the bar and
 * its percent label.
 */
class MainProgressUpdateRunnable implements Runnable {
    final MainCountdownRunnable runner;

    MainProgressUpdateRunnable(MainCountdownRunnable runner) {
        this.runner = runner;
    }

    @Override
    public void run() {
        try {
            this.runner.activity.ramBar.setProgress(this.runner.activity.ramProgress);
            // The label is the raw value plus a percent sign, so a ramProgress of 42 reads "42%".
            this.runner.activity.percentRam.setText(this.runner.activity.ramProgress + "%");
        } catch (OutOfMemoryError e) {
            Log.e("exception", e + "");
        } catch (SecurityException e2) {
            Log.e("exception", e2 + "");
        } catch (IllegalStateException e3) {
            Log.e("exception", e3 + "");
        } catch (ActivityNotFoundException e4) {
            Log.e("exception", e4 + "");
        } catch (NullPointerException e5) {
            Log.e("exception", e5 + "");
        } catch (RuntimeException e6) {
            Log.e("exception", e6 + "");
        } catch (Exception e7) {
            Log.e("exception", e7 + "");
        }
    }
}
