/*
 * Opens the same fixed store listing as MoreRamCleanerClickListener, first through the market
 * scheme so that a store app can take it.
 */
package com.jaldenia.optimizerpro;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

class MoreRamCleanerInstallListener implements View.OnClickListener {
    final MoreActivity activity;

    MoreRamCleanerInstallListener(MoreActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        Uri parse = Uri.parse("market://details?id=" + "com.jaldenia.ramcleaner");
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, parse);
        try {
            activity.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + "com.jaldenia.ramcleaner")));
        }
    }
}
