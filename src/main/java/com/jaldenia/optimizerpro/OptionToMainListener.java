/*
 * On any dialog button, launches MainActivity from OptionActivity and only then calls its
 * afterLaunch step.
 */
package com.jaldenia.optimizerpro;

import android.content.DialogInterface;

class OptionToMainListener implements DialogInterface.OnClickListener {
	final OptionActivity activity;

	OptionToMainListener(OptionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int buttonId) {
		this.activity.launchActivity(MainActivity.class);

		this.activity.afterLaunch();
	}
}
