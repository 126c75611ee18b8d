/*
 * Closes the dialog passed at construction each time its view is clicked, and leaves the main
 * activity as it is.
 */
package com.jaldenia.optimizerpro;

import android.app.Dialog;
import android.view.View;

class MainDismissClickListener implements View.OnClickListener {
        final MainActivity mainActivity;
        final Dialog dialog;

    MainDismissClickListener(MainActivity mainActivity, Dialog dialog) {
        this.mainActivity = mainActivity;
        this.dialog = dialog;
    }

    public void onClick(View view) {
            dialog.dismiss();
        }
    }
