/*
 * Builds an ACTION_SEND intent around the store URL of this app's package and starts it from
 * MoreActivity.
 */
package com.jaldenia.optimizerpro;

import android.content.Intent;
import android.util.Log;
import android.view.View;

/**
 * Shares this app's store link as plain text, as the tab screen's FAB does. With no app to receive
 * it, the exception is logged and nothing else happens.
 */
class FabClickListener implements View.OnClickListener {
    final MoreActivity activity;

    FabClickListener(MoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        try {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            // The package comes from the activity at click time; for package com.example.app the
            // shared text is the store URL ending in ?id=com.example.app.
            sendIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + activity.getPackageName());
            sendIntent.setType("text/plain");
            activity.startActivity(sendIntent);
        } catch (android.content.ActivityNotFoundException | NullPointerException e) {
            Log.d("EXCEPTION", "" + e.toString());
        }
    }
}
