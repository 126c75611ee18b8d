/*
 * Click handler that passes the fixed value 60 to MainActivity.applyScreenTimeout; the sibling
 * listeners differ only in the number.
 */
package com.jaldenia.optimizerpro;

import android.view.View;

class MainTimer60Listener implements View.OnClickListener {
    final MainActivity activity;

    MainTimer60Listener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.applyScreenTimeout(60);
    }
}
