/*
 * Forwards each click and the clicked view to MainActivity.setBluetooth, the same call
 * MainBluetoothAltClickListener makes.
 */
package com.jaldenia.optimizerpro;

import android.view.View;

class MainBluetoothClickListener implements View.OnClickListener {
    final MainActivity activity;

    MainBluetoothClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.setBluetooth(view);
    }
}
