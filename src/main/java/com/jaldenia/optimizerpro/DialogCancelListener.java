/*
 * Dialog button listener that cancels the dialog it is attached to, whichever button id it
 * receives.
 */
package com.jaldenia.optimizerpro;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnClickListener {
	final MainActivity activity;

	DialogCancelListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
		dialog.cancel();
	}

}
