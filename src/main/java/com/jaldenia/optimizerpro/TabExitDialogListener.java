/*
 * Handles the buttons of the tab screen's exit confirmation dialog. Cancelling leaves the tab
 * screen open, and confirming shows a thanks toast and finishes TabActivity.
 */
package com.jaldenia.optimizerpro;

import android.content.DialogInterface;
import android.widget.Toast;

class TabExitDialogListener implements DialogInterface.OnClickListener {
    final TabActivity activity;

    TabExitDialogListener(TabActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialogInterface, int which) {

            switch (which) {
                // BUTTON_NEGATIVE only closes the dialog; BUTTON_POSITIVE
                // finishes after a toast; others do nothing.
                case DialogInterface.BUTTON_NEGATIVE:
                    dialogInterface.cancel();
                    return;
                case DialogInterface.BUTTON_POSITIVE:
                    // The toast is queued before finish(), and since toasts are drawn outside the
                    // activity window the thanks message outlives the screen.
                    Toast.makeText(activity, activity.getString(R.string.thanksExit), Toast.LENGTH_SHORT).show();
                    activity.finish();
                    return;
                default:
                    return;
            }
        }
    }
