/*
 * Click listener that passes the clicked view to OptionActivity.setAutoSync and keeps no other
 * state.
 */
package com.jaldenia.optimizerpro;

import android.view.View;

class OptionAutoSyncClickListener implements View.OnClickListener {


	final OptionActivity activity;

	OptionAutoSyncClickListener(OptionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.setAutoSync(v);
		
	}

}
