package com.jaldenia.optimizerpro;

import android.view.View;

/**
 * Passes the clicked view on to OptionActivity.setMobData.
 */
class OptionMobDataClickListener implements View.OnClickListener {



	final com.jaldenia.optimizerpro.OptionActivity activity;

	OptionMobDataClickListener(com.jaldenia.optimizerpro.OptionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.setMobData(v);
		
	}

}
