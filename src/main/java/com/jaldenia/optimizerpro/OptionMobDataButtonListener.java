/*
 * Click listener that passes the clicked view to OptionActivity.setMobData and keeps no other
 * state.
 */
package com.jaldenia.optimizerpro;

import android.view.View;

class OptionMobDataButtonListener implements View.OnClickListener {

	final OptionActivity activity;

	OptionMobDataButtonListener(OptionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.setMobData(v);

	}
}
