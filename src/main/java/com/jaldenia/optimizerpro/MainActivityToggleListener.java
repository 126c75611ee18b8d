package com.jaldenia.optimizerpro;

import android.view.View;

class MainActivityToggleListener implements View.OnClickListener {
	final MainActivity activity;

	MainActivityToggleListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		// Closes the menu with its animations and clears menuOpen before the page opens. The page
		// opens whether or not the menu was open.
		if (this.activity.menuOpen) {
			this.activity.firstMenuItem.startAnimation(this.activity.menuItemCloseAnimation);

			this.activity.secondMenuItem.startAnimation(this.activity.menuItemCloseAnimation);

			this.activity.menuButton.startAnimation(this.activity.menuButtonCloseAnimation);

			this.activity.thirdMenuItem.startAnimation(this.activity.menuItemCloseAnimation);

			this.activity.menuOpen = false;
		}
		SocialLinks.openFacebookPage(this.activity);
	}
}
