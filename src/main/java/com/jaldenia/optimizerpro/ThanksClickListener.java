/*
 * Stateless dialog button handler: whichever button it is attached to, it only dismisses the
 * dialog.
 */
package com.jaldenia.optimizerpro;

import android.content.DialogInterface;

/**
 * "Thanks" of the about dialog: closes the dialog.
 */
class ThanksClickListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
