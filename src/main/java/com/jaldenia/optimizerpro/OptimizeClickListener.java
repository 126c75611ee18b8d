/*
 * Click handler that keeps no state of its own and ignores which view was tapped; every tap goes
 * to the MainActivity it was built with.
 */
package com.jaldenia.optimizerpro;

import android.view.View;

class OptimizeClickListener implements View.OnClickListener {
    final MainActivity activity;

    OptimizeClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onClick(View view) {
        // killBackgroundApps ends in optimizeRam, which shows the result.
        this.activity.killBackgroundApps();
    }
}
