/*
 * Click listener bound to one AppActivity; it ignores the clicked view and leaves all the work to
 * the activity's own methods.
 */
package com.jaldenia.optimizerpro;

import android.view.View;

class AppMoreClickListener implements View.OnClickListener {

	final com.jaldenia.optimizerpro.AppActivity activity;

	AppMoreClickListener(com.jaldenia.optimizerpro.AppActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Navigates to MoreActivity, then calls closeAfterMore on the AppActivity.
		activity.launchActivity(com.jaldenia.optimizerpro.MoreActivity.class);
		activity.closeAfterMore();

	}
}
