/*
 * Forwards a click to OptionActivity.setScreenTime30m and passes the clicked view along.
 */
package com.jaldenia.optimizerpro;

import android.view.View;

class OptionScreenTime30mListener implements View.OnClickListener {
	final OptionActivity activity;

	OptionScreenTime30mListener(OptionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.setScreenTime30m(v);
	}
}
