/*
 * Steps the CacheActivity's shared appIndex up to target, posting an AppLabelUpdater for each
 * index to the activity's handler with a 25 ms pause between posts, so the label view cycles
 * through the app list.
 */
package com.jaldenia.optimizerpro;

import android.content.ActivityNotFoundException;
import android.content.pm.PackageManager;
import android.util.Log;

import java.util.List;

class CacheAppLabelLoader implements Runnable {

	final int target;
	final List apps;
	final PackageManager packageManager;
	final com.jaldenia.optimizerpro.CacheActivity activity;

	CacheAppLabelLoader(com.jaldenia.optimizerpro.CacheActivity activity, int target, List apps, PackageManager packageManager) {
		//constructor declaration
		this.activity = activity;
		this.target = target;
		this.apps = apps;
		this.packageManager = packageManager;

	}

	@Override
	public void run() {
		try{
			while (activity.appIndex <target) {

				// The current index is captured when posting, so the updater shows that entry even
				// after appIndex has moved on.
				activity.handler.post(new AppLabelUpdater(this, activity.appIndex));

				try {
					Thread.sleep(25);
				} catch (InterruptedException e1) {
					e1.printStackTrace();
				}
				// appIndex lives on the activity and is never reset here; with appIndex 0 and
				// target 40 there are 40 posts over about one second.
				activity.appIndex++;

			}

		} catch (OutOfMemoryError | SecurityException | IllegalStateException | ActivityNotFoundException | NullPointerException e) {
			Log.e("exception", "" + e);
		} catch (RuntimeException e) {
			Log.e("exception", "" + e);
		} catch (Exception e) {
			Log.e("exception", "" + e);
		}

	}
}
