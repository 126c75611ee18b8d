/*
 * Passes each click straight to the option activity's setGPS method, together with the view that
 * was clicked.
 */
package com.jaldenia.optimizerpro;

import android.view.View;

class OptionGpsClickListener implements View.OnClickListener {
    final OptionActivity activity;

    OptionGpsClickListener(OptionActivity optionActivity) {
        this.activity = optionActivity;
    }

    public void onClick(View view) {
        activity.setGPS(view);
    }
}
