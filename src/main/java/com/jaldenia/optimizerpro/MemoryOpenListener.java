package com.jaldenia.optimizerpro;

import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

class MemoryOpenListener implements View.OnClickListener {

	final MainActivity activity;

	MemoryOpenListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The animated start needs API 16 or higher. finish runs only if startActivity
		// did not throw.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			try {

				Intent memIntent = new Intent(this.activity,
						MemoryActivity.class);

				Bundle animationBundle = ActivityOptions.makeCustomAnimation(
						this.activity, R.anim.slide_in_left,
						R.anim.slide_out_left).toBundle();

				this.activity.startActivity(memIntent, animationBundle);

				this.activity.finish();

			} catch (Exception e) {
				Log.e("exception", "" + e);
			}
		} else {

			// Below API 16 the activity starts plainly and then finish runs.
			this.activity.openActivity(MemoryActivity.class);

			this.activity.finish();

		}

	}

}
