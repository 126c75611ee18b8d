/*
 * Click listener bound to one AppActivity; whatever view is clicked, it hands off to that
 * activity's navigation methods and keeps no state of its own.
 */
package com.jaldenia.optimizerpro;

import android.view.View;

class AppMainClickListener implements View.OnClickListener {

	final com.jaldenia.optimizerpro.AppActivity activity;

	AppMainClickListener(com.jaldenia.optimizerpro.AppActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Navigates to MainActivity, then calls closeAfterHome on the AppActivity.
		activity.launchActivity(com.jaldenia.optimizerpro.MainActivity.class);
		activity.closeAfterHome();

	}
}
