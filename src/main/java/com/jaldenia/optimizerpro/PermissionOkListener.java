/*
 * Dialog button handler built with MainActivity and a package name; it starts a settings screen
 * and leaves the dialog untouched.
 */
package com.jaldenia.optimizerpro;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Opens the system screen where the user allows this package to write system settings.
 */
class PermissionOkListener implements DialogInterface.OnClickListener {
    final MainActivity activity;
    final String packageName;

    PermissionOkListener(MainActivity activity, String packageName) {
        this.activity = activity;
        this.packageName = packageName;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The package: scheme opens the write-settings screen on this package's entry. The button
        // that was pressed is ignored.
        Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + packageName));
        activity.startActivity(intent);
    }
}
