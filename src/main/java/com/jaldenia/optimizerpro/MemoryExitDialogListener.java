/*
 * Handles a dialog button press by cancelling the dialog, calling startActivityAndFinish with
 * MainActivity, then finishing the MemoryActivity; the which argument is ignored.
 */
package com.jaldenia.optimizerpro;

import android.content.DialogInterface;

class MemoryExitDialogListener implements DialogInterface.OnClickListener {
    final MemoryActivity activity;

    MemoryExitDialogListener(MemoryActivity memoryActivity) {
        this.activity = memoryActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.cancel();
        this.activity.startActivityAndFinish(MainActivity.class);
        this.activity.finish();
    }
}
