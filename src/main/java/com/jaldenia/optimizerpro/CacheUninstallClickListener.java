/*
 * Asks the system to uninstall the app chosen in the cache list's app manager dialog; the platform
 * shows its own confirmation.
 */
package com.jaldenia.optimizerpro;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

class CacheUninstallClickListener implements View.OnClickListener {
    final Dialog dialog;
    final AppInfoClickListener owner;

    CacheUninstallClickListener(AppInfoClickListener owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Uri packageUri = Uri.fromParts("package", this.owner.info.packageName, null);
        Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageUri);
        this.owner.adapter.context.startActivity(uninstallIntent);
        // The dialog is dismissed only after startActivity returns, so a throw from it leaves the
        // dialog open.
        this.dialog.dismiss();
    }
}
