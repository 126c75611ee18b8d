/*
 * Forwards each click, passing the clicked view along, to setWiFi on the owning MainActivity.
 */
package com.jaldenia.optimizerpro;

import android.view.View;

class MainWiFiClickListener implements View.OnClickListener {
    final MainActivity activity;

    MainWiFiClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.setWiFi(view);
    }
}
