package com.jaldenia.optimizerpro;

import android.content.ActivityNotFoundException;
import android.util.Log;

/**
 * Lowers ramProgress by one every 30 ms while it is at least target, posting a bar update each
 * step. From 100 down to 0 that is 101 posts, ending at -1.
 */
class ProgressDownTask implements Runnable {

	final int target;

	final com.jaldenia.optimizerpro.MainActivity activity;

	ProgressDownTask(com.jaldenia.optimizerpro.MainActivity activity, int target) {
		this.activity = activity;
		this.target = target;
	}

	@Override
	public void run() {
		try{
			while (activity.ramProgress >= target) {
				activity.handler.post(new com.jaldenia.optimizerpro.ProgressDownUpdater(this));


				try {
					Thread.sleep(30);

				} catch (InterruptedException e) {
					// An interrupt only cuts the current sleep short; the loop keeps counting
					// down.
					e.printStackTrace();
				}
				activity.ramProgress--;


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
