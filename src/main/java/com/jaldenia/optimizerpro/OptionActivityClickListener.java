package com.jaldenia.optimizerpro;

import android.view.View;

class OptionActivityClickListener implements View.OnClickListener {
    final OptionActivity activity;

    OptionActivityClickListener(OptionActivity optionActivity) {
        this.activity = optionActivity;
    }

    @Override
    public void onClick(View view) {
        // Ignores the clicked view and hands the click to OptionActivity.showBrightnessDialog.
        this.activity.showBrightnessDialog();
    }
}
