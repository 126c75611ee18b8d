/*
 * Click listener that ignores the clicked view and passes its AppActivity to SocialLinks.rateApp.
 */
package com.jaldenia.optimizerpro;

import android.view.View;

class AppDefaultClickListener implements View.OnClickListener{

	final com.jaldenia.optimizerpro.AppActivity activity;

	AppDefaultClickListener(com.jaldenia.optimizerpro.AppActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		SocialLinks.rateApp(activity);
	}

}
