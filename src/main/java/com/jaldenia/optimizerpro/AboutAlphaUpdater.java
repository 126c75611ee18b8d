/*
 * Applies the activity's current alpha value to its first fade view, and AboutFadeLoop posts one
 * of these to the UI thread on each step.
 */
package com.jaldenia.optimizerpro;

import android.annotation.TargetApi;
import android.os.Build;

class AboutAlphaUpdater implements Runnable {
    final AboutFadeLoop owner;

    AboutAlphaUpdater(AboutFadeLoop loop) {
        owner = loop;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void run() {
        owner.activity.firstFadeView.setAlpha(owner.activity.alpha);
    }
}
