package com.jaldenia.optimizerpro;

import android.view.View;

class MainDelay18000Listener implements View.OnClickListener {
    final MainActivity activity;

    MainDelay18000Listener(MainActivity act) {
        activity = act;
    }

    @Override
    public void onClick(View v) {

        // Passes 18000 unchanged to applyScreenTimeout.
        activity.applyScreenTimeout(18000);
    }
}
