package com.jaldenia.optimizerpro;

import android.content.DialogInterface;
import android.os.Build;

import java.util.List;

class PermissionRequestListener2 implements DialogInterface.OnClickListener{

     final DeviceInfoFragment fragment;
     final List permissions;

    PermissionRequestListener2(DeviceInfoFragment fragment, List permissions) {
        this.fragment = fragment;
        this.permissions = permissions;
    }


  @Override
  public void onClick(DialogInterface dialog, int which) {

     // Runtime permission requests exist only from API 23 on; below that the click does nothing.
     // Every element of permissions must be a String, or toArray throws. Request code 1 comes back in the
     // result callback.
     if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
         //android marshmallow permission
         fragment.requestPermissions((String[]) permissions.toArray(new String[permissions.size()]), 1);

     }
  }

}
