/*
 * Refreshes MainActivity's RAM and CPU temperature readings once a second by reposting itself on
 * the activity's delayHandler.
 */
package com.jaldenia.optimizerpro;

import android.content.ActivityNotFoundException;
import android.util.Log;

class MainActivityRefreshTask implements Runnable {
	final MainActivity activity;

	MainActivityRefreshTask(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			this.activity.updateRamInfo();
			this.activity.readCpuTemperature();
			// The repost comes after both reads, so an exception in either is logged below and
			// ends the loop.
			this.activity.delayHandler.postDelayed(this, 1000);

		} catch (
				OutOfMemoryError
				| SecurityException
				| IllegalStateException
				| ActivityNotFoundException
				| NullPointerException e) {
			Log.e("exception", "" + e);
		} catch (RuntimeException e) {
			Log.e("exception", "" + e);
		} catch (Exception e) {
			Log.e("exception", "" + e);
		}
	}
}
