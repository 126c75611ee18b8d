/*
 * Handles the two buttons of an exit confirmation dialog for AppActivity. The positive button
 * shows a thank-you toast and finishes the activity, while the negative button cancels the dialog
 * and leaves the activity open.
 */
package com.jaldenia.optimizerpro;

import android.content.DialogInterface;
import android.widget.Toast;

class ExitDialogListener2 implements DialogInterface.OnClickListener {

    final AppActivity activity;

    ExitDialogListener2(AppActivity appActivity) {
        this.activity = appActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                Toast.makeText(this.activity, this.activity.getString(R.string.thanksExit), Toast.LENGTH_SHORT).show();
                this.activity.finish();
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                dialogInterface.cancel();
                break;
        }
    }
}
