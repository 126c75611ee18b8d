/*
 * Opens the rating flow through SocialLinks.rateApp and then finishes the PopUpAssociation screen.
 */
package com.jaldenia.optimizerpro;

import android.view.View;

class PopUpRateListener implements View.OnClickListener {
    final PopUpAssociation activity;

    PopUpRateListener(PopUpAssociation activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        SocialLinks.rateApp(activity);
        activity.finish();
    }
}
