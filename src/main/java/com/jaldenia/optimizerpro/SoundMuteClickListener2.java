/*
 * Click listener that forwards the clicked view to MainActivity.setSoundMute.
 */
package com.jaldenia.optimizerpro;

import android.view.View;

class SoundMuteClickListener2 implements View.OnClickListener {
    final MainActivity mainActivity;

    SoundMuteClickListener2(MainActivity activity) {
        mainActivity = activity;
    }

    @Override
    public void onClick(View v) {
        mainActivity.setSoundMute(v);
    }
}
