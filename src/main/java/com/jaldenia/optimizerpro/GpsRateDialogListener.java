/*
 * Rating button for a dialog made with CacheClearClickListener: it opens this app's store page
 * through the prompt's activity and then dismisses the dialog.
 */
package com.jaldenia.optimizerpro;

import android.app.Dialog;
import android.view.View;

class GpsRateDialogListener implements View.OnClickListener {
        final CacheClearClickListener owner;
        final Dialog dialog;

    GpsRateDialogListener(CacheClearClickListener prompt, Dialog dialog) {
            this.owner = prompt;
            this.dialog = dialog;
        }

        public void onClick(View view) {
            SocialLinks.rateApp(this.owner.activity);
            // The dialog is dismissed only after rateApp returns.
            this.dialog.dismiss();
        }
    }
