/*
 * Click handler that passes the clicked view straight to OptionActivity.setAutoRotation. It holds
 * nothing but the activity reference.
 */
package com.jaldenia.optimizerpro;

import android.view.View;

class AutoRotationButtonListener implements View.OnClickListener {

    final OptionActivity activity;

    AutoRotationButtonListener(OptionActivity optionActivity) {
        this.activity = optionActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.setAutoRotation(view);
    }
}
