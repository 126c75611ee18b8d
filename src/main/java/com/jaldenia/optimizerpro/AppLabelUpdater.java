package com.jaldenia.optimizerpro;

import android.content.ActivityNotFoundException;
import android.content.pm.ApplicationInfo;
import android.util.Log;

/**
 * Posted by CacheAppLabelLoader. Shows the label of the entry in apps at the activity's current
 * appIndex.
 */
class AppLabelUpdater implements Runnable {
	final CacheAppLabelLoader task;

	AppLabelUpdater(CacheAppLabelLoader task) {
		this.task = task;
	}

	@Override
	public void run() {

		try{
			// appIndex is read when this runs and may already be past the index at posting time.
			// An out-of-range index is caught and only logged.
			final ApplicationInfo item = (ApplicationInfo) task.apps.get(task.activity.appIndex);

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
