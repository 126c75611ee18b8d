/*
 * Finishes the LikeApp activity when the view it is attached to is clicked.
 */
package com.jaldenia.optimizerpro;

import android.view.View;

class LikeAppFinishListener implements View.OnClickListener {
	final LikeApp activity;

	LikeAppFinishListener(LikeApp activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.finish();
	}
}
