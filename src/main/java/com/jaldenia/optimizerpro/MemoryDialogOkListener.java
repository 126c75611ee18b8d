/*
 * Dialog button handler for MemoryActivity. It cancels the dialog, calls startActivityAndFinish
 * with MainActivity, and only after that calls boostMemory.
 */
package com.jaldenia.optimizerpro;

import android.content.DialogInterface;

class MemoryDialogOkListener implements DialogInterface.OnClickListener {
    final MemoryActivity activity;

    MemoryDialogOkListener(MemoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        activity.startActivityAndFinish(MainActivity.class);
        activity.boostMemory();
    }
}
