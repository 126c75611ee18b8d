/*
 * Starts the WhatsApp share of the promotional text from the tab screen through
 * SocialLinks.shareOnWhatsApp.
 */
package com.jaldenia.optimizerpro;

import android.view.View;

class TabShareClickListener implements View.OnClickListener {
    final TabActivity activity;

    TabShareClickListener(TabActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        SocialLinks.shareOnWhatsApp(activity);
    }
}
