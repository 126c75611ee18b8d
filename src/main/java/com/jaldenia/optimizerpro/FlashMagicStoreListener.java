package com.jaldenia.optimizerpro;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the store listing for com.jaldenia.flashmagic. When no app handles market: links, it opens
 * the http Play Store page for the same package instead.
 */
class FlashMagicStoreListener implements View.OnClickListener {
    final MoreActivity activity;

    FlashMagicStoreListener(MoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Uri uri = Uri.parse("market://details?id=" + "com.jaldenia.flashmagic");
        Intent getMarketVersion = new Intent(Intent.ACTION_VIEW, uri);
        try {
            activity.startActivity(getMarketVersion);
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri
                    .parse("http://play.google.com/store/apps/details?id="
                            + "com.jaldenia.flashmagic")));
        }
    }
}
