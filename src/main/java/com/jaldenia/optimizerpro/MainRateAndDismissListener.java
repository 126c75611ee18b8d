/*
 * On a click, opens this app's store page through SocialLinks.rateApp and then closes the dialog
 * it was created with.
 */
package com.jaldenia.optimizerpro;

import android.app.Dialog;
import android.view.View;

class MainRateAndDismissListener implements View.OnClickListener {
    final MainActivity mainActivity;
    final Dialog dialog;

    MainRateAndDismissListener(MainActivity mainActivity, Dialog dialog) {
        this.mainActivity = mainActivity;
        this.dialog = dialog;
    }

    public void onClick(View view) {
        SocialLinks.rateApp(mainActivity);
        dialog.dismiss();
    }
}
