/*
 * Hands the click to OptionActivity.setGPS, passing along the clicked view unchanged.
 */
package com.jaldenia.optimizerpro;

import android.view.View;

class OptionGpsButtonListener implements View.OnClickListener {
    final OptionActivity activity;

    OptionGpsButtonListener(OptionActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        activity.setGPS(view);
    }
}
