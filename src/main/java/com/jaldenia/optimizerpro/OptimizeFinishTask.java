/*
 * Runs after the delay posted by the first battery optimization: it dismisses that click's
 * progress dialog and opens PopUpAssociation.
 */
package com.jaldenia.optimizerpro;

import android.app.ActivityOptions;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

class OptimizeFinishTask implements Runnable {
	final ProgressDialog dialog;
	final BatteryOptimizeClickListener owner;

	OptimizeFinishTask(BatteryOptimizeClickListener owner,
			ProgressDialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public void run() {
		this.dialog.dismiss();

		// On API 16 and up the screen slides in through an ActivityOptions bundle, and a failed
		// start is only logged; older versions start it plainly, outside any catch.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			try {
				Intent adIntent = new Intent(this.owner.activity, PopUpAssociation.class);

				Bundle animationBundle = ActivityOptions.makeCustomAnimation(
						this.owner.activity, R.anim.slide_in_left,
						R.anim.slide_out_left).toBundle();
				this.owner.activity.startActivity(adIntent, animationBundle);

			} catch (Exception e) {
				Log.e("exception", "" + e);
			}

		} else {
			this.owner.activity.startActivity(new Intent(
					this.owner.activity, PopUpAssociation.class));

		}

	}
};
