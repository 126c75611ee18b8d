/*
 * Starts a WhatsApp share of the promotional text from the cache screen through
 * SocialLinks.shareOnWhatsApp.
 */
package com.jaldenia.optimizerpro;

import android.view.View;

class CacheShareClickListener implements View.OnClickListener {
    final CacheActivity activity;

    CacheShareClickListener(CacheActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        SocialLinks.shareOnWhatsApp(activity);
    }
}
