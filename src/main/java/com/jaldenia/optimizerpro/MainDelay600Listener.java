/*
 * On every click, passes 600 unchanged to MainActivity.applyScreenTimeout; the listener keeps no
 * other state.
 */
package com.jaldenia.optimizerpro;

import android.view.View;

class MainDelay600Listener implements View.OnClickListener {
    final MainActivity activity;

    MainDelay600Listener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void onClick(View v) {

        activity.applyScreenTimeout(600);
    }
}
