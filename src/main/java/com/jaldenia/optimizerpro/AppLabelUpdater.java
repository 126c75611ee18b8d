package com.jaldenia.optimizerpro;

import android.content.ActivityNotFoundException;
import android.content.pm.ApplicationInfo;
import android.util.Log;

/**
 * Posted by CacheAppLabelLoader. Shows the label of the entry in apps at the appIndex it was posted
 * for.
 */
class AppLabelUpdater implements Runnable {
	final CacheAppLabelLoader task;
	final int index;

	AppLabelUpdater(CacheAppLabelLoader task, int index) {
		this.task = task;
		this.index = index;
	}

	@Override
	public void run() {

		try{
			// An out-of-range index is caught and only logged.
			final ApplicationInfo item = (ApplicationInfo) task.apps.get(index);

			task.activity.appNameText.setText(item.loadLabel(task.packageManager));//app label

		} catch (OutOfMemoryError | SecurityException | IllegalStateException | ActivityNotFoundException | NullPointerException e) {
			Log.e("exception", "" + e);
		} catch (RuntimeException e) {
			Log.e("exception", "" + e);
		} catch (Exception e) {
			Log.e("exception", "" + e);
		}

	}

}
