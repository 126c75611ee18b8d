package com.jaldenia.optimizerpro;

import android.content.DialogInterface;
import android.os.Build;

import java.util.List;

class PermissionRequestListener2 implements DialogInterface.OnClickListener{

     final DeviceInfoFragment activity;
     final List apps;

    PermissionRequestListener2(DeviceInfoFragment activity, List apps) {
        this.activity = activity;
        this.apps = apps;
    }


  @Override
  public void onClick(DialogInterface dialog, int which) {

     // Runtime permission requests exist only from API 23 on; below that the click does nothing.
     // Every element of apps must be a String, or toArray throws. Request code 1 comes back in the
     // result callback.
     if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
         //android marshmallow permission
         activity.requestPermissions((String[]) apps.toArray(new String[apps.size()]), 1);

     }
  }

}
