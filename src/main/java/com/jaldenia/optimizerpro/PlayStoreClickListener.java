/*
 * Sends the user to the store page of the app chosen in the app list's app manager dialog.
 */
package com.jaldenia.optimizerpro;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

class PlayStoreClickListener implements View.OnClickListener {
    final Dialog dialog;
    final AppOptionsClickListener owner;

    PlayStoreClickListener(AppOptionsClickListener owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The market scheme is handled by an installed store app, and the package name selects the
        // listing.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + this.owner.info.packageName));
        // The dialog is dismissed before launching, so it closes even when neither link can be
        // opened.
        this.dialog.dismiss();
        try {
            this.owner.adapter.context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No store app installed: fall back to the browser
            this.owner.adapter.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + this.owner.info.packageName)));
        }
    }
}
