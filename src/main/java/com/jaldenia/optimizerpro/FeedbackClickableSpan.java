/*
 * Clickable text span for PrivacyActivity. A tap asks the activity to send a feedback email, then
 * shows a thank-you toast.
 */
package com.jaldenia.optimizerpro;

import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Toast;

class FeedbackClickableSpan extends ClickableSpan {
    final PrivacyActivity activity;

    FeedbackClickableSpan(PrivacyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The subject is the localized app name followed by " Feedback", and the body is the
        // activity's feedbackBody field read at click time.
        activity.sendFeedbackEmail(activity.getString(R.string.app_name) + " Feedback", activity.feedbackBody);
        Toast.makeText(activity.getApplicationContext(), "Thank you for sharing your feedback", Toast.LENGTH_SHORT).show();
    }
}
