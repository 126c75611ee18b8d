package com.jaldenia.optimizerpro;

import android.view.View;

/**
 * Opens the more screen from the cache screen.
 */
class CacheMoreClickListener implements View.OnClickListener {
    final CacheActivity activity;

    CacheMoreClickListener(CacheActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // MoreActivity is opened first, then finish runs on this screen.
        activity.launchActivity(MoreActivity.class);
        activity.finish();
    }
}
