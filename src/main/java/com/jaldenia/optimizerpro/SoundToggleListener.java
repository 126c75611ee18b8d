/*
 * Forwards every click to MainActivity.setSoundOn, passing along the view that was clicked.
 */
package com.jaldenia.optimizerpro;

import android.view.View;

class SoundToggleListener implements View.OnClickListener
{

    final MainActivity activity;

    SoundToggleListener(MainActivity mainActivity)
    {
        activity = mainActivity;
    }

    @Override
    public void onClick(View v)
    {
        activity.setSoundOn(v);
    }
}
