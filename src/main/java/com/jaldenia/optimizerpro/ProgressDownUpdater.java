package com.jaldenia.optimizerpro;

import android.content.ActivityNotFoundException;
import android.util.Log;

/**
 * Posted by ProgressDownTask. Writes the current progressStatus into the bar and the percent
 * label. Any failure is only logged.
 */
class ProgressDownUpdater implements Runnable {
		


		final com.jaldenia.optimizerpro.ProgressDownTask task;

	    ProgressDownUpdater(com.jaldenia.optimizerpro.ProgressDownTask task) {
	        this.task = task;
	    }

	    @Override
	    public void run() {

	        try{

	            // progressStatus is read when the handler runs, so the worker may already have
	            // lowered it.
	            task.activity.progressBar.setProgress(task.activity.progressStatus);
			    task.activity.progressText.setText(task.activity.progressStatus+"%");

	        } catch (OutOfMemoryError | SecurityException | IllegalStateException | ActivityNotFoundException | NullPointerException e) {
				Log.e("exception", "" + e);
			} catch (RuntimeException e) {
				Log.e("exception", "" + e);
			} catch (Exception e) {
				Log.e("exception", "" + e);
			}


	    }

	}
