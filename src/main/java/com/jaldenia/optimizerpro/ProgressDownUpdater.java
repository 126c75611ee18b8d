package com.jaldenia.optimizerpro;

import android.content.ActivityNotFoundException;
import android.util.Log;

/**
 * Posted by ProgressDownTask. Writes the current ramProgress into the bar and the percent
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

	            // ramProgress is read when the handler runs, so the worker may already have
	            // lowered it.
	            task.activity.ramBar.setProgress(task.activity.ramProgress);
			    task.activity.percentRam.setText(task.activity.ramProgress+"%");

	        } catch (OutOfMemoryError | SecurityException | IllegalStateException | ActivityNotFoundException | NullPointerException e) {
				Log.e("exception", "" + e);
			} catch (RuntimeException e) {
				Log.e("exception", "" + e);
			} catch (Exception e) {
				Log.e("exception", "" + e);
			}


	    }

	}
