/*
 * Dialog button handler that asks the fragment to request the listed permissions under request
 * code 1, whichever button was pressed.
 */
package com.jaldenia.optimizerpro;

import android.content.DialogInterface;
import android.os.Build;

import java.util.List;

class PermissionRequestListener implements DialogInterface.OnClickListener {
    final SimDetailsFragment owner;
    final List permissions;

    PermissionRequestListener(SimDetailsFragment screen, List list) {
        this.owner = screen;
        this.permissions = list;
    }

    public void onClick(DialogInterface dialogInterface, int which) {
        // Runtime permission requests exist from Marshmallow on, so on older versions the click
        // does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // toArray into a String array throws ArrayStoreException if any element of the raw
            // List is not a String.
            owner.requestPermissions((String[]) permissions.toArray(new String[permissions.size()]), 1);
        }
    }
}
