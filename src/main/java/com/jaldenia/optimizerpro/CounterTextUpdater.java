/*
 * The activity is reached through the activity field of the EndTimeLoopRunnable given at
 * construction, and its progress value is written as label text.
 */
package com.jaldenia.optimizerpro;

import android.util.Log;

/**
 * Copies the activity's ramBoostProgress into boostedRam and must run on the main thread.
 */
class CounterTextUpdater implements Runnable {
    final EndTimeLoopRunnable endTimer;
    
    CounterTextUpdater(EndTimeLoopRunnable runnable) {
        endTimer = runnable;
    }

  @Override
  public void run() {
	  try {
        // String.valueOf turns the value into its text form, so a progress of 42 shows as "42".
        endTimer.activity.boostedRam.setText(String.valueOf(endTimer.activity.ramBoostProgress));
	  } catch (OutOfMemoryError | SecurityException | IllegalStateException | android.content.ActivityNotFoundException | NullPointerException e) {
    		Log.e("exception", e + "");
    	}  catch (RuntimeException e) {
    		Log.e("exception", e + "");
    	} catch (Exception e) {
    		Log.e("exception", e + "");
    	} 
    }
}
