/*
 * Toggles the MainActivity floating action menu using its shared fabExpanded flag. Collapsing
 * plays the close animation on the Facebook, WhatsApp and cross buttons and the open animation on
 * the share button; expanding does the reverse. Only the Facebook and WhatsApp buttons change
 * clickability, so they respond only while expanded. The flag is flipped last, so an exception
 * partway through leaves it unchanged.
 */
package com.jaldenia.optimizerpro;

import android.view.View;

class MainMenuToggleListener implements View.OnClickListener {
    final MainActivity activity;

    MainMenuToggleListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        try {
            if (activity.fabExpanded) {
                activity.facebookFab.startAnimation(activity.fabCloseAnim);
                activity.whatsappFab.startAnimation(activity.fabCloseAnim);
                activity.shareFab.startAnimation(activity.fabOpenAnim);
                activity.crossFab.startAnimation(activity.fabCloseAnim);
                activity.facebookFab.setClickable(false);
                activity.whatsappFab.setClickable(false);
                activity.fabExpanded = false;
            } else {
                activity.facebookFab.startAnimation(activity.fabOpenAnim);
                activity.whatsappFab.startAnimation(activity.fabOpenAnim);
                activity.shareFab.startAnimation(activity.fabCloseAnim);
                activity.crossFab.startAnimation(activity.fabOpenAnim);
                activity.facebookFab.setClickable(true);
                activity.whatsappFab.setClickable(true);
                activity.fabExpanded = true;
            }
        } catch (Exception e) {
            // Suppress errors silently
        }
    }
}
