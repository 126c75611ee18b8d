/*
 * Routes clicks on the view it is attached to into OptionActivity.setScreenTime30s, passing the
 * clicked view along.
 */
package com.jaldenia.optimizerpro;

import android.view.View;

class ScreenTime30sClickListener implements View.OnClickListener {
    final OptionActivity activity;

    ScreenTime30sClickListener(OptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.setScreenTime30s(v);
    }
}
