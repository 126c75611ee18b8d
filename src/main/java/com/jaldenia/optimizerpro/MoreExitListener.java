/*
 * Handles the buttons of MoreActivity's exit dialog and keeps nothing but the activity it may
 * close.
 */
package com.jaldenia.optimizerpro;

import android.content.DialogInterface;
import android.widget.Toast;

class MoreExitListener implements DialogInterface.OnClickListener {
	final MoreActivity activity;

	MoreExitListener(MoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int buttonId) {
		// Positive shows thanks and finishes MoreActivity. Negative only cancels the dialog. Any
		// other button does nothing.
		switch (buttonId) {
		case DialogInterface.BUTTON_POSITIVE:

			Toast.makeText(this.activity,
					this.activity.getString(R.string.thanksExit),
					Toast.LENGTH_SHORT).show();

			// The toast is queued before finish() and isn't tied to the activity's window, so it
			// still shows after this screen closes.
			this.activity.finish();

			break;

		case DialogInterface.BUTTON_NEGATIVE:

			dialog.cancel();
			break;

		default:

			break;
		}
	}
}
