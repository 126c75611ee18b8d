/*
 * Click handler that passes the fixed value 30 to MainActivity.applyScreenTimeout; the sibling
 * listeners differ only in the number.
 */
package com.jaldenia.optimizerpro;

import android.view.View;

class MainTimer30Listener implements View.OnClickListener {
    final MainActivity activity;

    MainTimer30Listener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.applyScreenTimeout(30);
    }
}
