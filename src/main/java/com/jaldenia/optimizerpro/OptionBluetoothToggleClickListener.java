/*
 * Hands each click, with the clicked view, to OptionActivity.setBluetooth, matching what
 * OptionBluetoothClickListener does on its own clicks.
 */
package com.jaldenia.optimizerpro;

import android.view.View;

class OptionBluetoothToggleClickListener implements View.OnClickListener {
    final OptionActivity activity;

    OptionBluetoothToggleClickListener(OptionActivity optionActivity) {
        this.activity = optionActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.setBluetooth(view);
    }
}
