/*
 * Bound to one row's ApplicationInfo, it starts the system settings details screen for that
 * package, using the adapter's context.
 */
package com.jaldenia.optimizerpro;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

/**
 * Opens the system details screen of one app in AppListAdapter's list, where the user can clear
 * that app's cache. An app cannot clear another app's cache itself.
 */
class AppClearCacheListener implements View.OnClickListener {
    final AppListAdapter adapter;
    final ApplicationInfo info;

    AppClearCacheListener(AppListAdapter adapter, ApplicationInfo applicationInfo) {
        this.adapter = adapter;
        this.info = applicationInfo;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The details action expects a package URI: the scheme "package:" followed by the package
        // name, such as package:com.example.app.
        intent.setData(Uri.parse("package:" + this.info.packageName));
        this.adapter.context.startActivity(intent);
    }
}
