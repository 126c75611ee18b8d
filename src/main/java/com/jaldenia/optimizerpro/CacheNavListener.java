/*
 * Click handler that moves from MainActivity to CacheActivity and then finishes MainActivity. On
 * API 16 and up the switch uses a left slide animation.
 */
package com.jaldenia.optimizerpro;

import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Build;
import android.util.Log;
import android.view.View;

class CacheNavListener implements View.OnClickListener {
    final MainActivity mainActivity;
    CacheNavListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onClick(View v) {

        // The slide animation through an ActivityOptions bundle needs API 16 or later. Below that,
        // openActivity is called with CacheActivity.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            try {
                Intent intent = new Intent(mainActivity, CacheActivity.class);
                ActivityOptions options = ActivityOptions.makeCustomAnimation(
                        mainActivity, R.anim.slide_in_left,
                        R.anim.slide_out_left);
                mainActivity.startActivity(intent, options.toBundle());
                // This is skipped if startActivity throws, so on failure the exception is only
                // logged and MainActivity stays on screen.
                mainActivity.finish();

            } catch (Exception e) {
                Log.e("exception", "" + e);
            }
        } else {
            mainActivity.openActivity(CacheActivity.class);
            mainActivity.finish();
        }
    }
}
