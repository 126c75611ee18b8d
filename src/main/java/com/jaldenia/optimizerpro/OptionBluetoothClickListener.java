/*
 * Hands each click, with the clicked view, to OptionActivity.setBluetooth, the same call
 * OptionBluetoothToggleClickListener makes.
 */
package com.jaldenia.optimizerpro;

import android.view.View;

class OptionBluetoothClickListener implements View.OnClickListener {
    final OptionActivity activity;

    OptionBluetoothClickListener(OptionActivity optionActivity) {
        this.activity = optionActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.setBluetooth(view);
    }
}
