/*
 * Routes clicks on the view it is attached to into OptionActivity.setSoundVibrate, passing the
 * clicked view along.
 */
package com.jaldenia.optimizerpro;

import android.view.View;

class SoundVibrateClickListener implements View.OnClickListener {
    final OptionActivity activity;

    SoundVibrateClickListener(OptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.setSoundVibrate(v);
    }
}
