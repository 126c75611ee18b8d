/*
 * Closes the app manager dialog opened from the cache list and does nothing else.
 */
package com.jaldenia.optimizerpro;

import android.app.Dialog;
import android.view.View;

class CacheDismissClickListener implements View.OnClickListener {
    final Dialog dialog;
    final AppInfoClickListener owner;

    CacheDismissClickListener(AppInfoClickListener owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
