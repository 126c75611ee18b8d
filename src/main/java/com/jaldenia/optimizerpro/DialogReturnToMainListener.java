package com.jaldenia.optimizerpro;

import android.content.DialogInterface;

/**
 * Navigates to MainActivity through the fragment, then finishes the hosting activity.
 */
class DialogReturnToMainListener implements DialogInterface.OnClickListener{

	final DeviceInfoFragment activity;

	DialogReturnToMainListener(DeviceInfoFragment activity) {
		this.activity = activity;
	}

    @Override
    public void onClick(DialogInterface dialog, int which) {

       activity.startActivityAndFinish(MainActivity.class);
       activity.getActivity().finish();

    }
}
