/*
 * Cancels the dialog it is attached to on any button press; it serves as the OK action of the
 * battery wait alert.
 */
package com.jaldenia.optimizerpro;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
	final BatteryOptimizeClickListener owner;

	CancelDialogListener(BatteryOptimizeClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
