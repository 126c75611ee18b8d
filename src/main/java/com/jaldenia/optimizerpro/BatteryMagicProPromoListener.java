/*
 * Click handler for the PopUpAssociation screen. It shows a short thank-you toast, opens the store
 * page for a fixed package ID through SocialLinks.openMarketPage, and then finishes the screen.
 */
package com.jaldenia.optimizerpro;

import android.view.View;
import android.widget.Toast;

class BatteryMagicProPromoListener implements View.OnClickListener {
    final PopUpAssociation activity;

    BatteryMagicProPromoListener(PopUpAssociation activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Toast.makeText(activity, "Thank you so much for showing your interest in Battery Magic Pro (No Ads)", Toast.LENGTH_SHORT).show();
        SocialLinks.openMarketPage(activity, "com.jaldenia.batterymagicpro");
        activity.finish();
    }
}
