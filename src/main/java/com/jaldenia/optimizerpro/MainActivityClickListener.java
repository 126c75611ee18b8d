package com.jaldenia.optimizerpro;

import android.view.View;

class MainActivityClickListener implements View.OnClickListener {

    final MainActivity activity;

    MainActivityClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    /**
     * An open menu is collapsed and fabExpanded reset before sharing, so the flag matches what is
     * shown.
     */
    @Override
    public void onClick(View view) {
        if (this.activity.fabExpanded) {
            this.activity.facebookFab.startAnimation(this.activity.fabCloseAnim);
            this.activity.whatsappFab.startAnimation(this.activity.fabCloseAnim);
            this.activity.shareFab.startAnimation(this.activity.fabOpenAnim);
            this.activity.crossFab.startAnimation(this.activity.fabCloseAnim);
            this.activity.fabExpanded = false;
        }
        SocialLinks.shareOnWhatsApp(this.activity);
    }
}
