/*
 * Closes the app manager dialog opened from the app list and does nothing else.
 */
package com.jaldenia.optimizerpro;

import android.app.Dialog;
import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final Dialog dialog;
    final AppOptionsClickListener owner;

    DismissClickListener(AppOptionsClickListener owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
