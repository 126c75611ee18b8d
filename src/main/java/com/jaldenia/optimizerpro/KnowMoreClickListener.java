package com.jaldenia.optimizerpro;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * "Know More" of the about dialog: opens the store's list of the developer's apps, whose package
 * ids all start with com.jaldenia.
 */
class KnowMoreClickListener implements DialogInterface.OnClickListener {
    final Activity activity;

    KnowMoreClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The market scheme needs a store app; ActivityNotFoundException falls back to the same
        // search on the web store.
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=com.jaldenia")));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/search?q=com.jaldenia")));
        }
    }
}
