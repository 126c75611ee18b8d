package com.jaldenia.optimizerpro;

import android.content.DialogInterface;
import android.widget.Toast;

/**
 * Handles the exit confirmation on the CPU screen.
 */
class CpuExitDialogListener implements DialogInterface.OnClickListener {
    final CPUActivity activity;

    CpuExitDialogListener(CPUActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialogInterface, int which) {
        switch (which) {
            // The negative button only closes the dialog; the positive one leaves
            // the screen; any other button is ignored.
            case DialogInterface.BUTTON_NEGATIVE:
                dialogInterface.cancel();
                return;
            case DialogInterface.BUTTON_POSITIVE:
                Toast.makeText(activity, activity.getString(R.string.thanksExit), Toast.LENGTH_SHORT).show();
                activity.finish();
                return;
            default:
                return;
        }
    }
}
