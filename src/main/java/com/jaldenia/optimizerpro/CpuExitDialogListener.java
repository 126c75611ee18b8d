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
            // -2 is BUTTON_NEGATIVE and only closes the dialog; -1 is BUTTON_POSITIVE and leaves
            // the screen; any other button is ignored.
            case -2:
                dialogInterface.cancel();
                return;
            case -1:
                Toast.makeText(activity, activity.getString(R.string.thanksExit), Toast.LENGTH_SHORT).show();
                activity.finish();
                return;
            default:
                return;
        }
    }
}
