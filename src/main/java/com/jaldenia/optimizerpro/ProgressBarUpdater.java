package com.jaldenia.optimizerpro;

import android.content.ActivityNotFoundException;
import android.util.Log;

/**
 * Posted to the handler by ProgressUpTask. Copies the current ramProgress into the bar and the
 * percent label. Any failure is only logged.
 */
class ProgressBarUpdater implements Runnable {
		


		final com.jaldenia.optimizerpro.ProgressUpTask task;

	    ProgressBarUpdater(com.jaldenia.optimizerpro.ProgressUpTask task) {
	        this.task = task;
	    }

	    @Override
	    public void run() {

	        try{

	            // ramProgress is read when the handler runs, not when this was posted.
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
