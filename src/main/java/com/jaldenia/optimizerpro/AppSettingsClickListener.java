/*
 * Click handler for a dialog button. It opens the system app-details screen for the package held
 * by the owning AppInfoClickListener, then dismisses the dialog.
 */
package com.jaldenia.optimizerpro;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

class AppSettingsClickListener implements View.OnClickListener {

    final AppInfoClickListener owner;
    final Dialog dialog;

    AppSettingsClickListener(AppInfoClickListener owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        try {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            // The package: URI scheme picks which app's details screen opens. The name is read
            // from owner.info when the click happens.
            intent.setData(Uri.parse("package:" + owner.info.packageName));
            owner.adapter.context.startActivity(intent);
            dialog.dismiss();
        }
        catch (ActivityNotFoundException e) {
            // If no activity handles the details action, the general app-list settings screen
            // opens instead, and the dialog is dismissed after that.
            Intent intent = new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
            owner.adapter.context.startActivity(intent);
            dialog.dismiss();
        }
    }
}
