/*
 * Runnable that writes three ready-made strings into AnalysisActivity's three result views and
 * then hides its loading view. Because it touches views, it must run on the UI thread.
 */
package com.jaldenia.optimizerpro;

import android.view.View;

class ThreeTextUpdater implements Runnable {
    final AnalysisActivity owner;
    final String firstText;
    final String secondText;
    final String thirdText;

    ThreeTextUpdater(AnalysisActivity analysisActivity, String first, String second, String third) {
        owner = analysisActivity;
        firstText = first;
        secondText = second;
        thirdText = third;
    }

    @Override
    public void run() {
        owner.firstResultText.setText(firstText);
        owner.secondResultText.setText(secondText);
        owner.thirdResultText.setText(thirdText);
        owner.loadingView.setVisibility(View.GONE);
    }
}
