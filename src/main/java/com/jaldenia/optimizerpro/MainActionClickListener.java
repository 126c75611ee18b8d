package com.jaldenia.optimizerpro;

import android.view.View;

class MainActionClickListener implements View.OnClickListener {
    final MainActivity activity;

    MainActionClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onClick(View view) {
        // Ignores the clicked view and hands the click to MainActivity.ensureWriteSettings.
        this.activity.ensureWriteSettings();
    }
}
