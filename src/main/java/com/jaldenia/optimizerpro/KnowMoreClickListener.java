/*
 * Dialog button handler that passes its activity and that activity's package name to
 * SocialLinks.openMarketPage.
 */
package com.jaldenia.optimizerpro;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * "Know More" of the about dialog: opens this app's store listing.
 */
class KnowMoreClickListener implements DialogInterface.OnClickListener {
    final Activity activity;

    KnowMoreClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SocialLinks.openMarketPage(activity, activity.getPackageName());
    }
}
