/*
 * Forwards every click on its view to SocialLinks.rateApp, using the ReportActivity given at
 * construction.
 */
package com.jaldenia.optimizerpro;

import android.view.View;

class ReportClickListener implements View.OnClickListener
{

    final ReportActivity activity;

    ReportClickListener(ReportActivity reportActivity)
    {
        activity = reportActivity;
    }

    @Override
    public void onClick(View v)
    {
        SocialLinks.rateApp(activity);
    }
}
