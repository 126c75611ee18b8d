/*
 * Click handler that gives its AppActivity to SocialLinks.shareOnWhatsApp on every click,
 * whichever view was clicked.
 */
package com.jaldenia.optimizerpro;

import android.view.View;

class AppActivityClickListener implements View.OnClickListener {

    final AppActivity activity;
    AppActivityClickListener(AppActivity appActivity) {
        activity = appActivity;
    }
    @Override
    public void onClick(View view) {
        SocialLinks.shareOnWhatsApp(activity);
    }
}
