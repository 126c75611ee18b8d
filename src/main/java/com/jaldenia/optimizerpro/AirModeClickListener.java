/*
 * Routes clicks on the view it is attached to into OptionActivity.setAirMode, passing the clicked
 * view along.
 */
package com.jaldenia.optimizerpro;

import android.view.View;

class AirModeClickListener implements View.OnClickListener {
    final OptionActivity activity;

    AirModeClickListener(OptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.setAirMode(v);
    }
}
