package com.jaldenia.optimizerpro;

import android.content.DialogInterface;
import android.widget.Toast;

/**
 * Handles the exit confirmation on the tab screen.
 */
class TabExitDialogListener implements DialogInterface.OnClickListener {
    final TabActivity activity;

    TabExitDialogListener(TabActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialogInterface, int which) {

            switch (which) {
                // -2 is BUTTON_NEGATIVE and only closes the dialog; -1 is BUTTON_POSITIVE and
                // finishes after a toast; others do nothing.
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
