/*
 * Opens the system details screen for the app chosen in the app manager dialog, then closes that
 * dialog.
 */
package com.jaldenia.optimizerpro;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

class AppSettingsClickListener2 implements View.OnClickListener {
    final Dialog dialog;
    final AppOptionsClickListener owner;

    AppSettingsClickListener2(AppOptionsClickListener owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        try {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            // Builds a URI of the form package:<name>, which the details screen uses to pick the
            // app.
            intent.setData(Uri.parse("package:" + this.owner.info.packageName));
            this.owner.adapter.context.startActivity(intent);
            this.dialog.dismiss();
        } catch (ActivityNotFoundException e) {
            // When no activity handles the details action, the general installed-apps list opens
            // instead; the dialog is dismissed on both paths.
            this.owner.adapter.context.startActivity(new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS));
            this.dialog.dismiss();
        }
    }
}
