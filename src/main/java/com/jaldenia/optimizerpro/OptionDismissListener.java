/*
 * Dismisses the dialog on any button press, whatever button id arrives, without calling into
 * OptionActivity.
 */
package com.jaldenia.optimizerpro;

import android.content.DialogInterface;

class OptionDismissListener implements DialogInterface.OnClickListener {
	final OptionActivity activity;

	OptionDismissListener(OptionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int buttonId) {
		dialog.dismiss();
	}
}
