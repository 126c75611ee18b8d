/*
 * Click handler that forwards the clicked view to OptionActivity.setSoundOn and keeps no state of
 * its own.
 */
package com.jaldenia.optimizerpro;

import android.view.View;

class SoundToggleListener2 implements View.OnClickListener {

    final OptionActivity activity;

    SoundToggleListener2(OptionActivity optionActivity) {
        this.activity = optionActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.setSoundOn(view);
    }
}
