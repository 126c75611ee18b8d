/*
 * Click listener that forwards the clicked view to MainActivity.setSoundVibrate.
 */
package com.jaldenia.optimizerpro;

import android.view.View;

class SoundVibrateClickListener2 implements View.OnClickListener {
    final MainActivity mainActivity;

    SoundVibrateClickListener2(MainActivity activity) {
        mainActivity = activity;
    }

    @Override
    public void onClick(View v) {
        mainActivity.setSoundVibrate(v);
    }
}
