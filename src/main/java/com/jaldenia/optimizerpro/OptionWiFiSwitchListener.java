/*
 * Click handler that forwards the clicked view unchanged to OptionActivity.setWiFi, the same call
 * OptionWiFiToggleListener makes.
 */
package com.jaldenia.optimizerpro;

import android.view.View;

class OptionWiFiSwitchListener implements View.OnClickListener {
    final OptionActivity activity;

    OptionWiFiSwitchListener(OptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.setWiFi(view);
    }
}
