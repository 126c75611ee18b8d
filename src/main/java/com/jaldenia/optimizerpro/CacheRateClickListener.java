/*
 * Each click on the cache screen opens this app's store listing for rating through
 * SocialLinks.rateApp.
 */
package com.jaldenia.optimizerpro;

import android.view.View;

class CacheRateClickListener implements View.OnClickListener {
    final CacheActivity activity;

    CacheRateClickListener(CacheActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        SocialLinks.rateApp(activity);
    }
}
