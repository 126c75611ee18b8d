/*
 * Shows the shared about dialog from SocialLinks when the about screen's share control is clicked.
 */
package com.jaldenia.optimizerpro;

import android.view.View;

class AboutShareClickListener implements View.OnClickListener {
    final AboutActivity activity;

    AboutShareClickListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        SocialLinks.showAboutDialog(activity);
    }
}
