/*
 * Click handler that passes the fixed value 15 to MainActivity.applyScreenTimeout; the sibling
 * listeners differ only in the number.
 */
package com.jaldenia.optimizerpro;

import android.view.View;

class MainTimer15Listener implements View.OnClickListener {
    final MainActivity activity;

    MainTimer15Listener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.applyScreenTimeout(15);
    }
}
