/*
 * Answers the buttons of a dialog for BatteryActivity. The positive button shows a short
 * thanksExit toast and then finishes the activity, the negative button only cancels the dialog,
 * and any other button code is ignored.
 */
package com.jaldenia.optimizerpro;

import android.content.DialogInterface;
import android.widget.Toast;

class BatteryExitListener implements DialogInterface.OnClickListener {
    final BatteryActivity activity;

    BatteryExitListener(BatteryActivity batteryActivity) {
        activity = batteryActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch(which) {
            case DialogInterface.BUTTON_POSITIVE:

                Toast.makeText(activity, activity.getString(R.string.thanksExit), Toast.LENGTH_SHORT).show();
                activity.finish();

                break;

            case DialogInterface.BUTTON_NEGATIVE:
                dialog.cancel();

                break;
        }
    }
}
