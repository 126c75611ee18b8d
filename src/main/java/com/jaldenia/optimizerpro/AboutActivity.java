/*
 * Sets up the about screen and routes its exits: onCreate configures the action bar, finds the two
 * fade image views, attaches the three button listeners and then starts AboutFadeLoop and
 * AboutTicker on their own threads, each given this activity. Every way out goes through
 * openNewActivity, which starts the target and finishes this screen, so it is never left under the
 * next one.
 */
package com.jaldenia.optimizerpro;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MenuItem;
import android.widget.ImageView;

/**
 * About screen: two images fade in, and its views lead home, to the privacy screen and to the
 * about dialog. Back and the home arrow both lead to MainActivity.
 */
public class AboutActivity extends android.support.v7.app.AppCompatActivity {

	int alpha;
	int tickCount;
	/**
	 * Created while the activity is constructed on the main thread, so runnables posted to it from
	 * the background threads run on the main thread.
	 */
	Handler handler = new Handler();
	ImageView firstFadeView, secondFadeView;

	// Starts activityClass, then closes this screen.
	void openNewActivity(Class activityClass) {
		// An explicit intent built from this context and the class, so the target is resolved
		// inside this app.
		Intent intent = new Intent();
		intent.setClass(this, activityClass);
		startActivity(intent);
		finish();
	}

	void finishAnimated() {
		finish();
	}

	void superFinish() {
		super.finish();
	}

	// Go to the home screen
	@Override
	public void onBackPressed() {
		openNewActivity(MainActivity.class);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// If getSupportActionBar returns null, the NullPointerException is a RuntimeException and
		// is only logged here; the views below sit outside the try, so they are still found and
		// wired.
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_about);

			android.support.v7.app.ActionBar ab = getSupportActionBar();
			ab.setHomeAsUpIndicator(R.drawable.back_w);
			ab.setDisplayHomeAsUpEnabled(true);
			ab.setDisplayShowHomeEnabled(true);
		} catch (RuntimeException asd) {
			Log.e("exception", asd + "");
		}
		// These are found before the threads start, so the threads see them already assigned.
		firstFadeView = (ImageView) findViewById(R.id.imageFadeFirst);
		secondFadeView = (ImageView) findViewById(R.id.imageFadeSecond);
		findViewById(R.id.btnAboutHome).setOnClickListener(new AboutMainClickListener(this));
		findViewById(R.id.btnAboutPrivacy).setOnClickListener(new AboutPrivacyClickListener(this));
		findViewById(R.id.btnAboutInfo).setOnClickListener(new AboutShareClickListener(this));

		// Each loop first posts alpha 0, then raises it one step at a time.
		new Thread(new AboutFadeLoop(this)).start();
		new Thread(new AboutTicker(this)).start();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The home arrow returns to MainActivity, the same as back.
		if (item.getItemId() == android.R.id.home) {
			openNewActivity(MainActivity.class);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
