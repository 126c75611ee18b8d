/*
 * On every click, passes 18000 unchanged to MainActivity.applyScreenTimeout; the listener keeps no
 * other state.
 */
package com.jaldenia.optimizerpro;

import android.view.View;

class MainDelay18000Listener implements View.OnClickListener {
    final MainActivity activity;

    MainDelay18000Listener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void onClick(View v) {

        activity.applyScreenTimeout(18000);
    }
}
