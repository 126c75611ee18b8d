package com.jaldenia.optimizerpro;

import android.content.ActivityNotFoundException;
import android.util.Log;

/**
 * Raises ramProgress by one every 30 ms while it is at most target, posting a bar update each
 * step. From 0 to 100 that is 101 posts over about 3 s, ending at 101.
 */
class ProgressUpTask implements Runnable {

	final int target;

	final com.jaldenia.optimizerpro.MainActivity activity;

	ProgressUpTask(com.jaldenia.optimizerpro.MainActivity activity, int target) {
		this.activity = activity;
		this.target = target;
	}

	@Override
	public void run() {
		try{
			while (activity.ramProgress <= target) {
				activity.handler.post(new com.jaldenia.optimizerpro.ProgressBarUpdater(this));


				try {
					Thread.sleep(30);

				} catch (InterruptedException e) {
					// An interrupt only cuts the current sleep short; the loop keeps counting.
					e.printStackTrace();
				}
				activity.ramProgress++;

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
