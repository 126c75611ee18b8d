/*
 * Runnable that carries three prepared strings into ReportActivity's device, memory and battery
 * text views, then hides the loading view. Because it touches views, it has to run on the main
 * thread.
 */
package com.jaldenia.optimizerpro;

import android.view.View;

class ReportTextUpdater implements Runnable {
    final ReportActivity reportActivity;
    final String firstText;
    final String secondText;
    final String thirdText;
    
    ReportTextUpdater(ReportActivity activity, String firstTxt, String secondTxt, String thirdTxt) {
        reportActivity = activity;
        firstText = firstTxt;
        secondText = secondTxt;
        thirdText = thirdTxt;
    }

  @Override
  public void run() {
        reportActivity.deviceTextView.setText(firstText);
        reportActivity.memoryTextView.setText(secondText);
        reportActivity.batteryTextView.setText(thirdText);
        reportActivity.loadingView.setVisibility(View.GONE);
    }
}
