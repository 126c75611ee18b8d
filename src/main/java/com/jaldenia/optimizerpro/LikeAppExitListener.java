/*
 * On click, calls SocialLinks.rateApp with the LikeApp activity and then finishes that activity.
 */
package com.jaldenia.optimizerpro;

import android.view.View;

class LikeAppExitListener implements View.OnClickListener {
	final LikeApp activity;

	LikeAppExitListener(LikeApp activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		SocialLinks.rateApp(this.activity);
		this.activity.finish();
	}
}
