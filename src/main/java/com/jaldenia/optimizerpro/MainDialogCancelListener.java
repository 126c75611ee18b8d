/*
 * Button handler that cancels its dialog, which also fires any cancel listener set on the dialog
 * before dismissing it.
 */
package com.jaldenia.optimizerpro;

import android.content.DialogInterface;

class MainDialogCancelListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    MainDialogCancelListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
