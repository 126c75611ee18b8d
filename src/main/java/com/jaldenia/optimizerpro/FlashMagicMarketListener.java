package com.jaldenia.optimizerpro;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the com.jaldenia.flashmagic listing in a store app. If nothing handles market: links, it
 * falls back to the web listing over http.
 */
class FlashMagicMarketListener implements View.OnClickListener {
    final MoreActivity activity;

    FlashMagicMarketListener(MoreActivity activity) {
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
