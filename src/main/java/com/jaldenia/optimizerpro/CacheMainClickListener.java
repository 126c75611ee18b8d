package com.jaldenia.optimizerpro;

import android.view.View;

/**
 * Returns from the cache screen to the main screen.
 */
class CacheMainClickListener implements View.OnClickListener {
    final CacheActivity activity;

    CacheMainClickListener(CacheActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // MainActivity is opened first, then finish runs on this screen.
        activity.launchActivity(MainActivity.class);
        activity.finish();
    }
}
