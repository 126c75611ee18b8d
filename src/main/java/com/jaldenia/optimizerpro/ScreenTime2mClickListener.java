/*
 * Routes clicks on the view it is attached to into OptionActivity.setScreenTime2m, passing the
 * clicked view along.
 */
package com.jaldenia.optimizerpro;

import android.view.View;

class ScreenTime2mClickListener implements View.OnClickListener {
    final OptionActivity activity;

    ScreenTime2mClickListener(OptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.setScreenTime2m(v);
    }
}
