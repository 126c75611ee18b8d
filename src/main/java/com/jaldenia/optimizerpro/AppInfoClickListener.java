/*
 * Opens a per-app action dialog when a row of the cache list is tapped. Each click builds a fresh
 * Dialog from the custom_dialog layout and shows the app's label in it. It then hands this
 * listener and the dialog to five button listeners, which read the adapter's context and the app's
 * package from here and dismiss the dialog themselves.
 */
package com.jaldenia.optimizerpro;

import android.app.Dialog;
import android.content.pm.ApplicationInfo;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

class AppInfoClickListener implements View.OnClickListener {
    /**
     * Supplies the Context the dialog is built with and the PackageManager used to load the app
     * label.
     */
    final CacheListAdapter adapter;
    final ApplicationInfo info;

    AppInfoClickListener(CacheListAdapter adapter, ApplicationInfo applicationInfo) {
        this.adapter = adapter;
        this.info = applicationInfo;
    }

    @Override
    public void onClick(View v) {
        // A new dialog is made on every tap, so nothing carries over between opens.
        final Dialog dialog = new Dialog(this.adapter.context);
        dialog.setContentView(R.layout.custom_dialog);
        dialog.setTitle("\t\t\t\t\t\t App Manager");
        TextView name = (TextView) dialog.findViewById(R.id.textTitle);
        Button open = (Button) dialog.findViewById(R.id.btnOpen);
        Button details = (Button) dialog.findViewById(R.id.btnDetails);
        Button playStore = (Button) dialog.findViewById(R.id.btnPlayStore);
        Button uninstall = (Button) dialog.findViewById(R.id.btnUninstall);
        Button exit = (Button) dialog.findViewById(R.id.btnExit);
        name.setText(this.info.loadLabel(this.adapter.packageManager));
        open.setOnClickListener(new LaunchAppClickListener(this, dialog));
        details.setOnClickListener(new AppSettingsClickListener(this, dialog));
        playStore.setOnClickListener(new CachePlayStoreClickListener(this, dialog));
        uninstall.setOnClickListener(new CacheUninstallClickListener(this, dialog));
        exit.setOnClickListener(new CacheDismissClickListener(this, dialog));
        dialog.show();
    }
}
