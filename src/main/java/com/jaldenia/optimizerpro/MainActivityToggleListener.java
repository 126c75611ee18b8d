package com.jaldenia.optimizerpro;

import android.view.View;

class MainActivityToggleListener implements View.OnClickListener {
	final MainActivity activity;

	MainActivityToggleListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		// Closes the menu with its animations and clears fabExpanded before the page opens. The page
		// opens whether or not the menu was open.
		if (this.activity.fabExpanded) {
			this.activity.facebookFab.startAnimation(this.activity.fabCloseAnim);

			this.activity.whatsappFab.startAnimation(this.activity.fabCloseAnim);

			this.activity.shareFab.startAnimation(this.activity.fabOpenAnim);

			this.activity.crossFab.startAnimation(this.activity.fabCloseAnim);

			this.activity.fabExpanded = false;
		}
		SocialLinks.openFacebookPage(this.activity);
	}
}
