package com.jaldenia.optimizerpro;

import android.content.DialogInterface;
import android.os.Build;

import java.util.List;

/**
 * Dialog button handler that asks for the permissions in permissionList.
 */
class PermissionRequestListener3 implements DialogInterface.OnClickListener {
    final ReportActivity reportActivity;
    final List permissionList;
    
    PermissionRequestListener3(ReportActivity context, List permissionsNeeded) {
        reportActivity = context;
        permissionList = permissionsNeeded;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Runtime permission requests exist only on API 23 and later. On older versions this does
        // nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {     
            // One request for the whole list: a second one made while the first is pending is
            // rejected by the platform.
            reportActivity.requestPermissions((String[]) permissionList.toArray(new String[permissionList.size()]), 1);
        }
    }
}
