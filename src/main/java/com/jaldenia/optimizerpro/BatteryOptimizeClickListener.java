/*
 * Handles the battery optimize button, using dates and flags held on BatteryActivity to allow a
 * run only once per 60 seconds. A click while firstOptimize is set runs the optimization at once
 * and clears the flag. Later clicks run it only when at least 60 seconds separate now from the
 * last run, and otherwise show an alert. Each run shows a progress dialog and posts a finish task
 * after BatteryActivity.optimizeDelay, which dismisses it.
 */
package com.jaldenia.optimizerpro;

import android.app.ProgressDialog;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;

import java.util.Date;

class BatteryOptimizeClickListener implements View.OnClickListener {
	final BatteryActivity activity;

	BatteryOptimizeClickListener(BatteryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (this.activity.firstOptimize) {
			this.activity.runOptimization();
			this.activity.lastOptimizeDate = new Date(System.currentTimeMillis());

			this.activity.lastClickDate = new Date(System.currentTimeMillis());

			Date now = new Date(System.currentTimeMillis());

			long diff = now.getTime()
					- this.activity.lastOptimizeDate.getTime();

			long diffSeconds = diff / 1000 % 60;
			long diffMinutes = diff / (60 * 1000) % 60;
			long diffHours = diff / (60 * 60 * 1000);

			final ProgressDialog dialog = ProgressDialog.show(
					this.activity, "",
					this.activity.getString(R.string.waitOptomize), true);

			new Handler().postDelayed(new OptimizeFinishTask(this, dialog),
					BatteryActivity.optimizeDelay);

			this.activity.firstOptimize = false;

		} else {
			// optimizeDone means the previous click ran the optimization, and its time is still in
			// lastClickDate, so copying it here makes it the baseline. For example, after a run at
			// 70 s, a click at 100 s gives 30 s and the alert, and a click at 135 s gives 65 s and
			// runs again.
			if (this.activity.optimizeDone) {
				this.activity.lastOptimizeDate = this.activity.lastClickDate;
			}

			this.activity.lastClickDate = new Date(System.currentTimeMillis());

			Date now = new Date(System.currentTimeMillis());

			long diff = now.getTime()
					- this.activity.lastOptimizeDate.getTime();

			long diffSeconds = diff / 1000;

			Log.i("Difference: ", diff + " " + this.activity.lastOptimizeDate + " "
					+ now + " " + diffSeconds);

			if (diffSeconds >= 60) {
				this.activity.runOptimization();

				final ProgressDialog dialog = ProgressDialog.show(
						this.activity, "",
						this.activity.getString(R.string.waitOptomize), true);

				new Handler().postDelayed(new OptimizeFinishTaskAlt(this, dialog),
						BatteryActivity.optimizeDelay);

				this.activity.optimizeDone = true;

			} else {

				AlertDialog.Builder builder = new AlertDialog.Builder(
						this.activity);
				builder.setIcon(R.drawable.exclamation_4);
				builder.setTitle(this.activity.getString(R.string.alert));
				builder.setMessage(this.activity
						.getString(R.string.alertOptimize));
				builder.setPositiveButton("OK", new CancelDialogListener(
						this));
				builder.show();
				this.activity.optimizeDone = false;

			}

		}

		
	}
};
