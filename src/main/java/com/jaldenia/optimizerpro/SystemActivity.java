/*
 * Screen whose action-bar menu routes each item. About, Report and More apps start their activity
 * with a slide-left animation on API 16 and up, and use a plain start below that. Rate, WhatsApp
 * and Facebook call SocialLinks, and Exit asks for confirmation in a dialog. Back and the home
 * arrow return to MainActivity through openActivity, and the overridden finish plays a slide-right
 * transition.
 */
package com.jaldenia.optimizerpro;

import android.app.ActivityOptions;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

public class SystemActivity extends android.support.v7.app.AppCompatActivity {
    
	/**
	 * A single listener instance, shared by the positive and negative buttons of the exit dialog.
	 */
	DialogInterface.OnClickListener exitDialogListener = new SystemExitDialogListener(this);

	// This opens the activity
	private void openActivity(Class cls) {
		Intent intent = new Intent();
		intent.setClass(this, cls);
		startActivity(intent);
		// This calls the overridden finish, so the slide-right transition is set as this screen
		// closes.
		finish();
	}
	
	@Override
	public void finish() {
		// This method is called when you leave this activity.
		overridePendingTransition(R.anim.slide_in_right,
				R.anim.slide_out_right);
		super.finish();
	}

	@Override
	public void onBackPressed() {
		// The default back handling is not called, and openActivity replaces it.
		openActivity(MainActivity.class);
		super.finish();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Only layout and action-bar setup are guarded. A null action bar raises a
		// NullPointerException that is logged, and the screen stays open.
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_system);
	
			android.support.v7.app.ActionBar ab = getSupportActionBar();
			ab.setHomeAsUpIndicator(R.drawable.back_w);
			ab.setDisplayHomeAsUpEnabled(true);
			ab.setDisplayShowHomeEnabled(true);
			} catch (OutOfMemoryError | NullPointerException | IllegalStateException | SecurityException asd) {
	    		Log.e("exception", asd + "");
	    	} catch (RuntimeException asd) {
	    		Log.e("exception", asd + "");
	    	} catch (Exception asd) {
	    		Log.e("exception", asd + "");
	    	} catch (Throwable asd) {
	    		Log.e("exception", asd + "");
	    		asd.printStackTrace();
	    	} 
			}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu items for use in the action bar
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.main, menu);
		// These three ids must exist in R.menu.main, since findItem returns null for an id the
		// menu lacks.
		menu.findItem(R.id.action_rateapp).setIcon(R.drawable.star_3);
		menu.findItem(R.id.action_whatsapp).setIcon(R.drawable.ws);	
		menu.findItem(R.id.action_fb).setIcon(R.drawable.fo_logo);

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
		case R.id.menu_about:
			// Go to About Activity
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				try {
					Intent intent = new Intent(SystemActivity.this,
							AboutActivity.class);
					startActivity(intent, ActivityOptions
							.makeCustomAnimation(SystemActivity.this, R.anim.slide_in_left, R.anim.slide_out_left).toBundle());
					// super.finish bypasses the overridden finish, so overridePendingTransition is
					// not called on this path.
					super.finish();
				} catch (Exception asd) {
					Log.e("exception", "" + asd);
				}
			} else {
				openActivity(AboutActivity.class);
				super.finish();
			}
			return true;
			
		case R.id.menu_report:
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				try {
					Intent intent = new Intent(SystemActivity.this,
							ReportActivity.class);
					startActivity(intent, ActivityOptions
							.makeCustomAnimation(SystemActivity.this, R.anim.slide_in_left, R.anim.slide_out_left).toBundle());
					super.finish();
				} catch (SecurityException | NullPointerException asd) {
					Log.e("exception", "" + asd);
				} catch (RuntimeException asd) {
			    	Log.e("exception", asd + "");
			    } catch (Exception asd) {
			    	Log.e("exception", asd + "");
			    }
			} else {
				// Before API 16, ReportActivity starts without an options bundle and this screen
				// closes through super.finish, so neither transition set by this class applies.
				try {
				Intent intent = new Intent(SystemActivity.this, ReportActivity.class);
				startActivity(intent);
				super.finish();
				} catch (SecurityException | NullPointerException asd) {
					Log.e("exception", "" + asd);
				} catch (RuntimeException asd) {
			    	Log.e("exception", asd + "");
			    } catch (Exception asd) {
			    	Log.e("exception", asd + "");
			    }
			}
			return true;
		case R.id.action_rateapp:
			SocialLinks.rateApp(this);
			return true;
		case R.id.action_whatsapp:
			SocialLinks.shareOnWhatsApp(this);
			return true;
		case R.id.action_fb:
			SocialLinks.openFacebookPage(this);
			return true;
		case R.id.menu_more_app:
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				try {
					Intent intent = new Intent(SystemActivity.this,MoreActivity.class);
					startActivity(intent, ActivityOptions
							.makeCustomAnimation(SystemActivity.this, R.anim.slide_in_left, R.anim.slide_out_left).toBundle());
					super.finish();
				} catch (Exception asd) {
					Log.e("exception", "" + asd);
				}
			} else {
				openActivity(MoreActivity.class);
				super.finish();
			}
			return true;
		// The home arrow mirrors the back key and returns to MainActivity.
		case android.R.id.home:
			openActivity(MainActivity.class);
			super.finish();
			return true;
		case R.id.menu_exit:
			// Ask before exiting the app
			android.support.v7.app.AlertDialog.Builder dialogBuilder = new android.support.v7.app.AlertDialog.Builder(
					this);
			// The positive and negative buttons share exitDialogListener. show builds the dialog
			// and displays it in one call.
			dialogBuilder.setMessage(getString(R.string.exitSure));
			dialogBuilder.setPositiveButton(getString(R.string.btnOk), exitDialogListener);
			dialogBuilder.setNegativeButton(getString(R.string.btnCancel), exitDialogListener);
			dialogBuilder.show();
			return true;
		}
		// Ids not matched above fall through to the superclass.
		return super.onOptionsItemSelected(item);
	}
}
