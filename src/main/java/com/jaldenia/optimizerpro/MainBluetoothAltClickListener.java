/*
 * Passes each click, with the clicked view, to MainActivity.setBluetooth, the same call
 * MainBluetoothClickListener makes.
 */
package com.jaldenia.optimizerpro;

import android.view.View;

class MainBluetoothAltClickListener implements View.OnClickListener {
    final MainActivity activity;

    MainBluetoothAltClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.setBluetooth(view);
    }
}
