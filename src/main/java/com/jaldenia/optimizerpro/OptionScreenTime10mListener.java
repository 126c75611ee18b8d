/*
 * Forwards a click to OptionActivity.setScreenTime10m and passes the clicked view along.
 */
package com.jaldenia.optimizerpro;

import android.view.View;

class OptionScreenTime10mListener implements View.OnClickListener {
	final OptionActivity activity;

	OptionScreenTime10mListener(OptionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.setScreenTime10m(v);
	}
}
