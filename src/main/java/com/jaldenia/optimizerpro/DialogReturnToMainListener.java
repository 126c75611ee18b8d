/*
 * Dialog button handler that, for any button, asks the fragment to start MainActivity and then
 * finishes the fragment's host activity.
 */
package com.jaldenia.optimizerpro;

import android.content.DialogInterface;

class DialogReturnToMainListener implements DialogInterface.OnClickListener{

	final DeviceInfoFragment fragment;

	DialogReturnToMainListener(DeviceInfoFragment fragment) {
		this.fragment = fragment;
	}

    @Override
    public void onClick(DialogInterface dialog, int which) {

       fragment.startActivityAndFinish(MainActivity.class);
       fragment.getActivity().finish();

    }
}
