/*
 * Answers the exit dialog on LocaleActivity: the positive button shows a thank-you toast and
 * finishes the activity, the negative button cancels the dialog, and any other button does
 * nothing.
 */
package com.jaldenia.optimizerpro;

import android.content.DialogInterface;
import android.widget.Toast;

class LocaleExitDialogListener implements DialogInterface.OnClickListener {
	final LocaleActivity activity;

	LocaleExitDialogListener(LocaleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int buttonId) {
		switch (buttonId) {
		case DialogInterface.BUTTON_POSITIVE:

			Toast.makeText(this.activity,
					this.activity.getString(R.string.thanksExit),
					Toast.LENGTH_SHORT).show();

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
