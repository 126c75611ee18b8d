/*
 * Starts the package held by the owning AppOptionsClickListener and dismisses the dialog.
 * getLaunchIntentForPackage returns null for packages without a launcher activity, and then only
 * an error toast is shown and the dialog stays open.
 */
package com.jaldenia.optimizerpro;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

class LaunchAppFromDialogListener implements View.OnClickListener {

    final AppOptionsClickListener owner;
    final Dialog dialog;

    LaunchAppFromDialogListener(AppOptionsClickListener owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        Intent intent = owner.adapter.packageManager.getLaunchIntentForPackage(owner.info.packageName);
        if (intent != null)
        {
            owner.adapter.context.startActivity(intent);
            dialog.dismiss();
        } else {
            Toast.makeText(owner.adapter.context, "Error in opening the app", Toast.LENGTH_SHORT).show();
        }
    }
}
