/*
 * Forwards each click on its view to MainActivity.setWiFi, passing the clicked view along.
 */
package com.jaldenia.optimizerpro;

import android.view.View;

class WifiClickListener implements View.OnClickListener {

    final MainActivity activity;

    WifiClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.setWiFi(v);
    }
}
