/*
 * Passes each click on the More screen to SocialLinks.rateApp, which opens this app's store page.
 */
package com.jaldenia.optimizerpro;

import android.view.View;

class MoreRateButtonListener implements View.OnClickListener {
    final MoreActivity activity;

    MoreRateButtonListener(MoreActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        SocialLinks.rateApp(activity);
    }
}
