/*
 * Button handler that dismisses its dialog directly, without the cancel callback that cancel would
 * trigger.
 */
package com.jaldenia.optimizerpro;

import android.content.DialogInterface;

class MainDialogDismissListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    MainDialogDismissListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
