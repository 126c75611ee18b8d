package com.jaldenia.optimizerpro;

import android.content.DialogInterface;

/**
 * Dialog listener that ignores which button was pressed.
 */
class DialogFinishListener implements DialogInterface.OnClickListener {
        final SimDetailsFragment owner;

    DialogFinishListener(SimDetailsFragment screen) {
            this.owner = screen;
        }

        public void onClick(DialogInterface dialogInterface, int which) {
            // Every click calls finish() on the value returned by owner.getActivity().
            owner.getActivity().finish();
        }
    }
