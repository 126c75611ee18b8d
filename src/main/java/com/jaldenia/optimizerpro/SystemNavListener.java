/*
 * Click handler that leaves MainActivity for TabActivity and closes MainActivity. Where the
 * platform supports an options bundle, the switch uses a slide transition.
 */
package com.jaldenia.optimizerpro;

import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Build;
import android.util.Log;
import android.view.View;

class SystemNavListener implements View.OnClickListener {
    final MainActivity mainActivity;
    SystemNavListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onClick(View v) {
        // ActivityOptions and startActivity with an options bundle need API 16 or later. Older
        // versions start TabActivity through openActivity instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            try {
                Intent intent = new Intent(mainActivity, TabActivity.class);
                ActivityOptions options = ActivityOptions.makeCustomAnimation(
                        mainActivity, R.anim.slide_in_left,
                        R.anim.slide_out_left);
                mainActivity.startActivity(intent, options.toBundle());
                // Finishing removes MainActivity from the back stack, so Back from the tab screen
                // does not return to it.
                mainActivity.finish();

            } catch (Exception e) {
                // If starting fails, finish is skipped and MainActivity stays open.
                Log.e("exception", "" + e);
            }
        } else {
            mainActivity.openActivity(TabActivity.class);
            mainActivity.finish();
        }
    }
}
