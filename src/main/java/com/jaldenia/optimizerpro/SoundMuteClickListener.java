/*
 * Routes clicks on the view it is attached to into OptionActivity.setSoundMute, passing the
 * clicked view along.
 */
package com.jaldenia.optimizerpro;

import android.view.View;

class SoundMuteClickListener implements View.OnClickListener {
    final OptionActivity activity;

    SoundMuteClickListener(OptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.setSoundMute(v);
    }
}
