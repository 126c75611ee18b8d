/*
 * Answers the buttons of a dialog for MemoryActivity. The positive button shows a short thanksExit
 * toast and then finishes the activity, the negative button only cancels the dialog, and any other
 * button code does nothing.
 */
package com.jaldenia.optimizerpro;

import android.content.DialogInterface;
import android.widget.Toast;

class MemoryExitListener implements DialogInterface.OnClickListener {
    final MemoryActivity memoryActivity;

    MemoryExitListener(MemoryActivity memoryActivity) {
        this.memoryActivity = memoryActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch(which) {
            case DialogInterface.BUTTON_POSITIVE:

                Toast.makeText(memoryActivity, memoryActivity.getString(R.string.thanksExit), Toast.LENGTH_SHORT).show();
                memoryActivity.finish();

                break;

            case DialogInterface.BUTTON_NEGATIVE:
                dialog.cancel();

                break;
        }
    }
}
