/*
 * Routes clicks on the view it is attached to into OptionActivity.setScreenTime15s, passing the
 * clicked view along.
 */
package com.jaldenia.optimizerpro;

import android.view.View;

class ScreenTime15sClickListener implements View.OnClickListener {
    final OptionActivity activity;

    ScreenTime15sClickListener(OptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.setScreenTime15s(v);
    }
}
