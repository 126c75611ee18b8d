/*
 * Dialog button handler for the CPU screen's alert; it only cancels the dialog and never uses the
 * held activity.
 */
package com.jaldenia.optimizerpro;

import android.content.DialogInterface;

class AlertOkListener implements DialogInterface.OnClickListener {
    final CPUActivity activity;

    AlertOkListener(CPUActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Closes the "no cooling" alert and leaves the CPU screen open.
        dialog.cancel();
    }
}
