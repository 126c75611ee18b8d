/*
 * Sets the second fade view of the ticker's activity to that activity's current alpha field, and
 * holds only the AboutTicker it was built with.
 */
package com.jaldenia.optimizerpro;

import android.annotation.TargetApi;
import android.os.Build;

class TabAlphaUpdater implements Runnable {
        final AboutTicker owner;

    TabAlphaUpdater(AboutTicker ticker) {
            owner = ticker;
        }

        @TargetApi(Build.VERSION_CODES.HONEYCOMB)
        public void run() {
            owner.activity.secondFadeView.setAlpha(owner.activity.alpha);
        }
    }
