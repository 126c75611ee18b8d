package com.jaldenia.optimizerpro;

import android.view.View;

class MainActivityClickListener implements View.OnClickListener {

    final MainActivity activity;

    MainActivityClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    /**
     * An open menu is collapsed and menuOpen reset before sharing, so the flag matches what is
     * shown.
     */
    @Override
    public void onClick(View view) {
        if (this.activity.menuOpen) {
            this.activity.firstMenuItem.startAnimation(this.activity.menuItemCloseAnimation);
            this.activity.secondMenuItem.startAnimation(this.activity.menuItemCloseAnimation);
            this.activity.menuButton.startAnimation(this.activity.menuButtonAnimation);
            this.activity.thirdMenuItem.startAnimation(this.activity.menuItemCloseAnimation);
            this.activity.menuOpen = false;
        }
        SocialLinks.shareOnWhatsApp(this.activity);
    }
}
