/*
 * On every click, shows a long toast with the currTotal string. The string is resolved through the
 * owning BatteryReceiver's activity field, while the stored context only hosts the toast.
 */
package com.jaldenia.optimizerpro;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

class CurrentTotalClickListener implements View.OnClickListener {
    final Context context;
    final BatteryReceiver owner;

    CurrentTotalClickListener(BatteryReceiver receiver, Context ctx) {
        owner = receiver;
        context = ctx;
    }

    @Override
    public void onClick(View v) {

        Toast.makeText(context, owner.activity.getString(R.string.currTotal), Toast.LENGTH_LONG).show();
    }
}
