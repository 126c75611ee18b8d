/*
 * Handles an exit confirmation dialog for CacheActivity: the positive button shows a thank-you
 * toast and finishes the activity, and the negative button cancels the dialog.
 */
package com.jaldenia.optimizerpro;

import android.content.DialogInterface;
import android.widget.Toast;

 class ExitDialogListener  implements DialogInterface.OnClickListener{


    final com.jaldenia.optimizerpro.CacheActivity activity;

     ExitDialogListener(com.jaldenia.optimizerpro.CacheActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        // Any other button value matches no case and does nothing.
        switch (which){
            case DialogInterface.BUTTON_POSITIVE:
               Toast.makeText(activity, activity.getString(R.string.thanksExit),Toast.LENGTH_SHORT).show();
                activity.finish();
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                // Closes only the dialog; the activity stays open.
                dialog.cancel();
                break;
        }
    }
}
