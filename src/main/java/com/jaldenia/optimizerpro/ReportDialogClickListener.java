/*
 * Dialog button listener that sends the user from ReportActivity to MainActivity through
 * openActivity, then finishes the report screen, whichever button was pressed.
 */
package com.jaldenia.optimizerpro;

import android.content.DialogInterface;

class ReportDialogClickListener implements DialogInterface.OnClickListener {
	final ReportActivity activity;

	ReportDialogClickListener(ReportActivity activity) 
	{
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
		activity.openActivity(MainActivity.class);
		activity.finish();
	}
}
