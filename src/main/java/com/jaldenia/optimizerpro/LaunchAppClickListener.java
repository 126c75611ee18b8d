/*
 * Click handler that starts the owning AppInfoClickListener's package through its launch intent
 * and then dismisses the dialog. When the package has no launch intent, an error toast appears and
 * the dialog stays open.
 */
package com.jaldenia.optimizerpro;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

class LaunchAppClickListener implements View.OnClickListener {

    final AppInfoClickListener owner;
    final Dialog dialog;

    LaunchAppClickListener(AppInfoClickListener owner, Dialog dialog) {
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
