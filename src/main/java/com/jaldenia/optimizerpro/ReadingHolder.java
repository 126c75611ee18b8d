/*
 * Background animation for CPUActivity's temperature readout. CPUActivity's handler carries each
 * step to the UI thread, where TextUpdateRunnable, given this holder, shows the value.
 */
package com.jaldenia.optimizerpro;

import android.content.ActivityNotFoundException;
import android.util.Log;

/**
 * Moves the shown temperature, prevTempCelsius, one degree at a time toward latestTemp, posting
 * a TextUpdateRunnable every 30 ms. It sleeps, so it must run off the UI thread. The value
 * changes before each post, so the last update shows latestTemp.
 */
class ReadingHolder implements Runnable {
    final CPUActivity owner;

    ReadingHolder(CPUActivity owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            // Counts in steps of one in either direction. For example, from 30 toward 33 it posts
            // 31, 32 and 33, about 90 ms in all, and stops once the two values match.
            while (owner.prevTempCelsius != owner.latestTemp) {
                if (owner.prevTempCelsius > owner.latestTemp) {
                    owner.prevTempCelsius--;
                } else {
                    owner.prevTempCelsius++;
                }
                owner.handler.post(new TextUpdateRunnable(this));
                // An interrupt only cuts the current pause short; the loop goes on until the
                // values match.
                try {
                    Thread.sleep(30);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        } catch (OutOfMemoryError | SecurityException | IllegalStateException | ActivityNotFoundException | NullPointerException e) {
            Log.e("exception", e + "");
        } catch (RuntimeException e) {
            Log.e("exception", e + "");
        } catch (Exception e) {
            Log.e("exception", e + "");
        }
    }
}
