/*
 * Shows the privacy text and turns the feedback address inside it into a clickable span. onCreate
 * builds feedbackBody, a block of app version, device, OS, kernel, locale and current date, then
 * attaches a FeedbackClickableSpan built with this activity through linkifyText. sendFeedbackEmail
 * opens a mail chooser with a given subject and text. Back and the action-bar home arrow both
 * return to AboutActivity through openActivity, and finish plays a slide-right transition.
 */
package com.jaldenia.optimizerpro;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.TextView.BufferType;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Locale;

public class PrivacyActivity extends android.support.v7.app.AppCompatActivity {

	private TextView privacyText;		
	/**
	 * Set in onCreate before the feedback span is attached, and kept as a field rather than passed
	 * along.
	 */
	String feedbackBody;

	// This opens the activity

	private void openActivity(Class activityClass) {
		// Starts activityClass, then closes this screen through the overridden finish, so the slide-out
		// animation plays.
		Intent intent = new Intent();
		intent.setClass(this, activityClass);
		startActivity(intent);
		finish();
	}

	// Makes the given substrings of the text view clickable
	public void linkifyText(TextView targetTextView, String[] searchArray,
			ClickableSpan[] actionSpans) {
		// The view's current text is copied into a SpannableString so spans can be attached.
		// searchArray and actionSpans are paired by index, so actionSpans needs at least as many
		// entries as searchArray.
		SpannableString linkableText = new SpannableString(
				targetTextView.getText());
		for (int i = 0; i < searchArray.length; i++) {
			ClickableSpan aSpan = actionSpans[i];
			String searchString = searchArray[i];
			// Only the first occurrence gets the span. If the string is absent, indexOf gives -1
			// and setSpan receives a negative start, which SpannableString rejects with an
			// exception.
			int startPosition = targetTextView.getText().toString().indexOf(searchString);
			// For "help" found at index 10, the span covers 10 to 14, since the end is exclusive.
			int endPosition = searchString.length() + startPosition;
			linkableText.setSpan(aSpan, startPosition, endPosition,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}

		// LinkMovementMethod routes taps to the ClickableSpan. Without it, the span is drawn but
		// taps do nothing.
		targetTextView.setMovementMethod(LinkMovementMethod.getInstance());
		// BufferType.SPANNABLE keeps the attached spans when the text is set back on the view.
		targetTextView.setText(linkableText, BufferType.SPANNABLE);

	}

	// Send feedback to the developers' mail address
		public void sendFeedbackEmail(String subject, String text) {
			try {
				// ACTION_SEND with type text/plain carries the recipient, subject and body as
				// extras. The chooser lets the user pick the handling app, and any exception from
				// starting it is only logged.
				Intent feedBackEmailIntent = new Intent(
						android.content.Intent.ACTION_SEND);
				feedBackEmailIntent.setType("text/plain");
				feedBackEmailIntent.putExtra(android.content.Intent.EXTRA_EMAIL,
						new String[] { "feedback@mail.example" });
				feedBackEmailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
						subject);
				feedBackEmailIntent.putExtra(android.content.Intent.EXTRA_TEXT,
						text);
				startActivity(Intent.createChooser(feedBackEmailIntent, "Send Mail"));
			} catch (SecurityException | IllegalArgumentException | android.content.ActivityNotFoundException | NullPointerException asd) {
	    		Log.e("exception", asd + "");
	    	} catch (RuntimeException asd) {
	    		Log.e("exception", asd + "");
	    	} catch (Exception asd) {
	    		Log.e("exception", asd + "");
	    	}
		}
		// End sending feedback
	
	@Override
	public void finish() {
		// This method is called when you leave this activity.
		overridePendingTransition(R.anim.slide_in_right,
				R.anim.slide_out_right);
		super.finish();
	}

	// Go to previous page
	@Override
	public void onBackPressed() {

		// openActivity starts AboutActivity and finishes this screen, and the default back
		// handling is never invoked.
		openActivity(AboutActivity.class);
		super.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The try covers only inflation and action-bar setup. If getSupportActionBar returns null,
		// the NullPointerException is logged and the code after the try still runs.
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_privacy);
	
			android.support.v7.app.ActionBar ab = getSupportActionBar();
			ab.setHomeAsUpIndicator(R.drawable.back_w);
			ab.setDisplayHomeAsUpEnabled(true);
			ab.setDisplayShowHomeEnabled(true);
			ab.setTitle(getString(R.string.title_activity_privacy));
		} catch (NullPointerException | IllegalStateException | SecurityException asd) {
    		Log.e("exception", asd + "");
    	}  catch (RuntimeException asd) {
    		Log.e("exception", asd + "");
    	} catch (Exception asd) {
    		Log.e("exception", asd + "");
    	} catch (Throwable asd) {
    		Log.e("exception", asd + "");
    		asd.printStackTrace();
    	} 
			// Get the elements for the view
			String currentDate = DateFormat.getDateTimeInstance().format(
					Calendar.getInstance().getTime());

			privacyText = (TextView) findViewById(R.id.textPrivacy);

			// Feedback body to send in mails
			feedbackBody = "Please provide your valuable feedback for \"" + getString(R.string.app_name) + "\" below:\n\n\n\n====================\n" + getString(R.string.displayg_version) + ": 1.9.15" + "\n"+
					getString(R.string.dev_manufaturer) + ": " +Build.MANUFACTURER.toUpperCase()+ "\n"+getString(R.string.dev_model) + ": "+Build.MODEL+" (" + Build.PRODUCT + ")" + "\n"+getString(R.string.os_version)+": "+Build.VERSION.RELEASE + "\n" +
					    getString(R.string.os_kernel_version) + ": " + System.getProperty("os.version") +"\n"+getString(R.string.dev_finger) + ": "+Build.FINGERPRINT+"\n"+getString(R.string.sim_country) + ": "+Locale.getDefault().toString()+" ("+
					    Locale.getDefault().getDisplayLanguage()+")" + "\n\n"+getString(R.string.report_created)+ "\n"+currentDate+"\nwww.site.example\n"+getString(R.string.copyRight)+"\n\nhttps://play.google.com/store/apps/details?id=com.jaldenia.optimizerpro"+
					    "\n====================";

			FeedbackClickableSpan feedbackSpan = new FeedbackClickableSpan(this);

			// The address must appear verbatim in the text of textPrivacy, or linkifyText cannot
			// place the span.
			linkifyText(privacyText, new String[] { "feedback@mail.example" }, new ClickableSpan[] { feedbackSpan });


	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_privacy, menu);
		// Returning true makes the inflated menu appear.
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here.
		int id = item.getItemId();

		// The home arrow behaves like the back key and returns to AboutActivity.
		if (id == android.R.id.home) {
			openActivity(AboutActivity.class);
			super.finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
