/*
 * Opens the privacy screen from the about screen and then ends the about screen, using a slide
 * animation on Jelly Bean and newer.
 */
package com.jaldenia.optimizerpro;

import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

class AboutPrivacyClickListener implements View.OnClickListener {
    final AboutActivity activity;

    AboutPrivacyClickListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            try {
                Intent intent = new Intent(activity, PrivacyActivity.class);
                // An options bundle for custom enter and exit animations needs API 16, which is
                // why the version check above comes first.
                Bundle options = ActivityOptions.makeCustomAnimation(activity, R.anim.slide_in_left, R.anim.slide_out_left).toBundle();
                activity.startActivity(intent, options);
                // finishAnimated runs only after startActivity returns; an exception from either
                // step is logged, and the about screen then stays open.
                activity.finishAnimated();
            } catch (Exception e) {
                Log.e("exception", "" + e);
            }
        } else {
            // Older devices open the screen without animation and end through superFinish
            // instead.
            Intent intent = new Intent(activity, PrivacyActivity.class);
            activity.startActivity(intent);
            activity.superFinish();
        }

    }
}
