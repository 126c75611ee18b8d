/*
 * Closes the dialog it was built with when its view is clicked, and does nothing else.
 */
package com.jaldenia.optimizerpro;

import android.app.Dialog;
import android.view.View;

class GpsDismissListener implements View.OnClickListener {
    final CacheClearClickListener owner;
    final Dialog dialog;

    GpsDismissListener(CacheClearClickListener prompt, Dialog dialog) {
        this.owner = prompt;
        this.dialog = dialog;
    }

    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
