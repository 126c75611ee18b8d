/*
 * On every click, saves the activity's current reportText via saveReport under the fixed name
 * MobileOptimizerPro.txt. It then shows the report_created message together with that same text.
 */
package com.jaldenia.optimizerpro;

import android.view.View;

class ReportClickListener2 implements View.OnClickListener {
    final ReportActivity reportActivity;

    ReportClickListener2(ReportActivity activity) {
        reportActivity = activity;
    }

    @Override
    public void onClick(View v) {
        String fName = "MobileOptimizerPro.txt";
        reportActivity.saveReport(fName, reportActivity.reportText);
        reportActivity.showReportMessage(reportActivity.getString(R.string.report_created), reportActivity.reportText);
    }
}
