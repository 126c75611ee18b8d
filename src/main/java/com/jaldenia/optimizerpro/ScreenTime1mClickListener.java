/*
 * Routes clicks on the view it is attached to into OptionActivity.setScreenTime1m, passing the
 * clicked view along.
 */
package com.jaldenia.optimizerpro;

import android.view.View;

class ScreenTime1mClickListener implements View.OnClickListener {
    final OptionActivity activity;

    ScreenTime1mClickListener(OptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.setScreenTime1m(v);
    }
}
