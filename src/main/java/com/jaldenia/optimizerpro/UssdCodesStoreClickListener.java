/*
 * Opens the store listing for com.jaldenia.ussdcodes on a click, the same target and fallback as
 * UssdCodesMarketClickListener. It tries the market: scheme first, then the store's web address
 * when no app handles that scheme.
 */
package com.jaldenia.optimizerpro;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

class UssdCodesStoreClickListener implements View.OnClickListener {
    final MoreActivity activity;

    UssdCodesStoreClickListener(MoreActivity activity) {
        this.activity = activity;
    }
     
    @Override
    public void onClick(View v) {
        Uri uri = Uri.parse("market://details?id=" + "com.jaldenia.ussdcodes");
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // Only the market attempt is guarded: an ActivityNotFoundException from the web fallback
        // propagates out of onClick.
        try {
        	activity.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
        	activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + "com.jaldenia.ussdcodes")));
       
        	}

    }
}
