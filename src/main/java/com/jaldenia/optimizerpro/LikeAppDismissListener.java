/*
 * Closes the LikeApp activity when its view is clicked, with no other action.
 */
package com.jaldenia.optimizerpro;

import android.view.View;

class LikeAppDismissListener implements View.OnClickListener {

	final LikeApp activity;

	LikeAppDismissListener(LikeApp activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.finish();

	}

}
