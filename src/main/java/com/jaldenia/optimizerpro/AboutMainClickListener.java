package com.jaldenia.optimizerpro;

import android.view.View;

/**
 * Returns from the about screen to the main screen.
 */
class AboutMainClickListener implements View.OnClickListener {
    final AboutActivity activity;

    AboutMainClickListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // MainActivity is opened first, then finish runs on this screen.
        activity.openNewActivity(MainActivity.class);
        activity.finish();
    }
}
