/*
 * Runnable that runs the activity's killBackgroundApps and then dismisses the given progress
 * dialog. Any exception is logged instead of escaping the runnable.
 */
package com.jaldenia.optimizerpro;

import android.app.ProgressDialog;
import android.util.Log;

class CpuUpdateTask implements Runnable {
    final CPUActivity cpuActivity;
    final ProgressDialog progressDialog;
    
    CpuUpdateTask(CPUActivity cpuActivity, ProgressDialog progressDialog) {
        this.cpuActivity = cpuActivity;
        this.progressDialog = progressDialog;
    }

  @Override
  public void run() {
          try {
        	  cpuActivity.killBackgroundApps();
                // The dismiss runs only after the kill step returns. If that step throws, none of
                // the catch blocks dismiss the dialog, so it stays showing.
                progressDialog.dismiss();
          } catch (OutOfMemoryError | SecurityException | IllegalStateException | android.content.ActivityNotFoundException | NullPointerException asd) {
      		Log.e("exception", asd + "");
      	}  catch (RuntimeException asd) {
      		Log.e("exception", asd + "");
      	} catch (Exception asd) {
      		Log.e("exception", asd + "");
      	} 
    }
}
