/*
 * Runs after the delay posted by a repeat battery optimization and takes the same steps as
 * OptimizeFinishTask: it dismisses the progress dialog, then opens PopUpAssociation.
 */
package com.jaldenia.optimizerpro;

import android.app.ActivityOptions;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

class OptimizeFinishTaskAlt implements Runnable {
	final ProgressDialog dialog;
	final BatteryOptimizeClickListener owner;

	OptimizeFinishTaskAlt(BatteryOptimizeClickListener owner,
			ProgressDialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public void run() {
		this.dialog.dismiss();

		// API 16 and up uses the slide animation and logs a failed start; older versions start it
		// without options and outside any catch.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			try {
				Intent adIntent = new Intent(this.owner.activity,
						PopUpAssociation.class);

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
