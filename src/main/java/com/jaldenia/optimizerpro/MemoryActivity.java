/*
 * An Android screen that records how much RAM is free, asks the system to kill the background
 * processes of installed non-system packages other than its own, then measures again and shows how
 * many megabytes were gained. onCreate binds the views, starts a scale animation, records a
 * baseline with refreshMemoryInfo and then calls killBackgroundApps, which ends in boostMemory. On
 * API 16 and up the baseline is kept in baseAvailMem; older devices use the legacy pair of
 * methods, which keep it in availMbBaseline and also read MemTotal from /proc/meminfo. If no gain
 * is measured a dialog appears; otherwise worker threads drive the on-screen counters.
 */
package com.jaldenia.optimizerpro;

import android.animation.ObjectAnimator;
import android.app.ActivityManager;
import android.app.ActivityManager.MemoryInfo;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog.Builder;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.List;

public class MemoryActivity extends android.support.v7.app.AppCompatActivity {

	/**
	 * Megabytes free at the last refresh; written by refreshMemoryInfo and not read in this class.
	 */
	long lastAvailMem;
	/**
	 * Baseline in megabytes, set by refreshMemoryInfo before any process is killed; boostMemory
	 * subtracts it from the new reading.
	 */
	long baseAvailMem;
	TextView ramValueText;
	TextView ramBoostedText;

	private TextView memBoostedText;
	private TextView mbText;
	private Button shareButton;
	private Button likeButton;
	private ImageView doneImage;

	/**
	 * Total RAM in kilobytes, parsed from the MemTotal line of /proc/meminfo; set only on the
	 * legacy paths.
	 */
	int totalMemKb;
	int availMbSnapshot;
	int availMbBaseline;
	
	// Animation
	ObjectAnimator animX;
	ObjectAnimator animY;
	int step   = 1;
		
	
	/**
	 * Created while the activity is constructed, so it binds to the looper of the main thread.
	 */
	Handler mHandler = new Handler();
	
	// Listener for the exit dialog buttons
	DialogInterface.OnClickListener exitClickListener = new MemoryExitListener(this);

	/**
	 * Divides by 1024 up to three times and picks the largest unit whose value is strictly above
	 * 1, with two decimals. For example 3145728 gives 3072 MB, then 3.0 GB, so "3.00 GB"; exactly
	 * 1024 gives an mbSize of 1.0, which is not above 1, so the result is "1024.00 KB". A size of
	 * 1 or less returns null.
	 */
	public static String formatKilobytes(long size) {
		double mbSize = size / 1024.0;
		double gbSize = mbSize / 1024.0;
		double tbSize = gbSize / 1024.0;

		DecimalFormat dec = new DecimalFormat("0.00");

		if (tbSize > 1)
			return dec.format(tbSize) + " TB";
		else if (gbSize > 1)
			return dec.format(gbSize) + " GB";
		else if (mbSize > 1)
			return dec.format(mbSize) + " MB";
		else if ((double) size > 1)
			return dec.format((double) size) + " KB";
		return null;
	}	
	
	/**
	 * The finish call here goes through the overridden finish below, so this path plays the
	 * slide-out transition.
	 */
	void startActivityAndFinish(Class targetActivity) {
		Intent targetIntent = new Intent();
		targetIntent.setClass(this, targetActivity);
		startActivity(targetIntent);
		finish();
	}

	@Override
	public void finish() {
		// This must come before super.finish so the exit animation applies to this close. Calls
		// written as super.finish elsewhere in this class skip this override.
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
		super.finish();
	}
	

	/**
	 * Kills the processes, then boostMemory measures the result. Any exception, for example a
	 * SecurityException from killBackgroundProcesses, leaves the loop and skips boostMemory
	 * without a message.
	 */
	public void killBackgroundApps() {
		try {

			List<ApplicationInfo> packages;
			PackageManager pm;
			pm = getPackageManager();
			
			//get a list of installed apps.
			packages = pm.getInstalledApplications(0);

			ActivityManager mActivityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
			MemoryInfo mi = new MemoryInfo();

			String myPackage = getApplicationContext().getPackageName();
			for (ApplicationInfo packageInfo : packages) {
				// FLAG_SYSTEM has the bit value 1, so the masked result equals 1 exactly when the
				// package is a system app.
				if ((packageInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 1)
					continue;
				// Skipping its own package keeps this process out of the kill list.
				if (packageInfo.packageName.equals(myPackage))
					continue;
				mActivityManager.killBackgroundProcesses(packageInfo.packageName);			

			}

			// Measure what was freed
			boostMemory();			

		} catch (Exception e) {
		}
	}
	
	/**
	 * Turns availMem from bytes into whole megabytes by integer division. For example 1610612736
	 * bytes gives 1536. On API 16 and up the value goes to both fields and is shown as a bare
	 * number.
	 */
	public void refreshMemoryInfo() 
	{		
		try {

			MemoryInfo mi = new MemoryInfo();
			ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				activityManager.getMemoryInfo(mi);
				long availableMegs = mi.availMem / 1048576L;

				lastAvailMem = availableMegs;
				baseAvailMem = availableMegs;
				ramValueText.setText(availableMegs + "");
			} 
			else {
				// On older releases the baseline goes into availMbBaseline instead of
				// baseAvailMem.
				refreshMemoryInfoLegacy();
			}
			
			
		} catch (Exception e) {
		}		
	}
	
	/**
	 * Reads free memory again after the kills and compares it with baseAvailMem. For example a
	 * base of 1536 and a new reading of 1700 gives frees = 164.
	 */
	public void boostMemory() 
	{

		try {

			MemoryInfo mi = new MemoryInfo();

			ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
			List<RunningAppProcessInfo> procList = activityManager.getRunningAppProcesses();

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				activityManager.getMemoryInfo(mi);
				long availableMegs = mi.availMem / 1048576L;
				
				// Started before the check below, so this counter thread runs even when nothing
				// was freed.
				new Thread(new MemoryCounterRunnable(this, availableMegs)).start();
				
				int frees = (int) (availableMegs - baseAvailMem);
				
				if (frees <=0 ) {
					
				    // Build Dialog
					Builder builder = new Builder(this);
					builder.setIcon(R.drawable.right);
					builder.setTitle(getString(R.string.alert));
					builder.setMessage(getString(R.string.msg_boost));					
					builder.setPositiveButton(getString(R.string.btnOk), new MemoryExitDialogListener(this));
					builder.show();
					
					// The early return keeps the boosted labels hidden and skips the count
					// animation.
					return;
				}
				
				// Animator
				new Thread(new MemoryCountAnimator(this, frees)).start();

				memBoostedText.setVisibility(View.VISIBLE);
				mbText.setVisibility(View.VISIBLE);

			} 
			else {
				boostMemoryLegacy();
			}
			
		} catch (Exception e) {
		}

		
	}

	
	// #################################################################
	// ####################### Navigation  #############################
	// #################################################################
	
	@Override
	public void onBackPressed() {
		// Goes to MainActivity instead of the default back handling; super.onBackPressed is never
		// called.
		startActivityAndFinish(MainActivity.class);
		super.finish();
    }
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Failures in super.onCreate, setContentView or the action bar setup are only logged, and
		// execution still goes on to the view lookups. A null from getSupportActionBar ends up in
		// the NullPointerException branch.
		try {
			
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_memory);

			
			android.support.v7.app.ActionBar actionBar;
			actionBar = getSupportActionBar();
			actionBar.setHomeAsUpIndicator(R.drawable.back_w);
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setDisplayShowHomeEnabled(true);		  
			
		} catch (OutOfMemoryError localError) {
			Log.e("exception", localError + "");
		} catch (NullPointerException localNullPointerException) {
			Log.e("exception", localNullPointerException + "");
		} catch (IllegalStateException localIllegalStateException) {
			Log.e("exception", localIllegalStateException + "");
		} catch (SecurityException localSecurityException) {
			Log.e("exception", localSecurityException + "");
		} catch (RuntimeException localRuntimeException) {
			Log.e("exception", localRuntimeException + "");
		} catch (Exception localException) {
			Log.e("exception", localException + "");
		} catch (Throwable localThrowable) {
			Log.e("exception", localThrowable+"");
			localThrowable.printStackTrace();
		}
		
		ramValueText = ((TextView)findViewById(R.id.textRamValue));
		ramBoostedText = ((TextView)findViewById(R.id.textRamBoosted));
		memBoostedText = (TextView)findViewById(R.id.textMemBoosted);
		mbText = (TextView)findViewById(R.id.textMB);
		
		shareButton = ((Button)findViewById(R.id.btnshare));
		likeButton = ((Button)findViewById(R.id.btnlike));
		
		doneImage = ((ImageView)findViewById(R.id.imageDone));

		
		// Animation
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			animX = ObjectAnimator.ofFloat(doneImage, "scaleX", 1.5f);
			animY = ObjectAnimator.ofFloat(doneImage, "scaleY", 1.5f);
			animX.setDuration(4000);
			animY.setDuration(4000);
			animX.start();
			animY.start();
		}
		
		// The order matters: the baseline has to be stored before killBackgroundApps, because
		// boostMemory measures the gain against it.
		refreshMemoryInfo();
		killBackgroundApps();
		
		
		// Share button
		shareButton.setOnClickListener(new MemoryPrimaryClickListener(this));

		// Like button
		likeButton.setOnClickListener(new MemorySecondaryClickListener(this));
		
	
		
	}

	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		// Inflates the shared menu, then swaps in the icons used on this screen.
		getMenuInflater().inflate(R.menu.main, menu);

		menu.findItem(R.id.action_rateapp).setIcon(R.drawable.star_3);
	 	menu.findItem(R.id.menu_settings).setIcon(R.drawable.settings_icon_3);
	 	menu.findItem(R.id.action_whatsapp).setIcon(R.drawable.ws);
		menu.findItem(R.id.action_fb).setIcon(R.drawable.fo_logo);

		
		return true;
	}

	/**
	 * Handles item selections
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		// Each navigation case starts the target screen, then closes this one with super.finish,
		// which skips the overridden slide-out. On API 16 and up a slide-in-left animation is
		// passed through an ActivityOptions bundle, and failures there are only logged. Handled
		// items return true.
		switch (item.getItemId()) {

		
		// Settings activity
		case R.id.menu_settings:
			// ActivityOptions.makeCustomAnimation needs API 16, so older devices start the
			// activity without it.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				try {

					Intent intentOptions = new Intent(this, OptionActivity.class);
					startActivity(intentOptions, ActivityOptions.makeCustomAnimation(this, R.anim.slide_in_left, R.anim.slide_out_left).toBundle());
					super.finish();
				
				} catch (Exception localException1) {
					Log.e("exception", localException1 + "");
				}
			} else {
				Intent intentOptions = new Intent(this, OptionActivity.class);
				startActivity(intentOptions);
				super.finish();
			}
			return true;

		// Social Links
		case R.id.action_fb:
			SocialLinks.openFacebookPage(this);			
			return true;
		case R.id.action_whatsapp:
			SocialLinks.shareOnWhatsApp(this);		
			return true;
		case R.id.action_rateapp:
			SocialLinks.rateApp(this);		
			return true;

		// More Apps	
		case R.id.menu_more_app:
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				try {

					Intent intent = new Intent(this, MoreActivity.class);
					startActivity(intent, ActivityOptions.makeCustomAnimation(this, R.anim.slide_in_left, R.anim.slide_out_left).toBundle());
					super.finish();
					
				} catch (Exception localException1) {
					Log.e("exception", localException1 + "");
				}
			} else {
				startActivityAndFinish(MoreActivity.class);
				super.finish();
			}
			return true;
			
		// Language
		case R.id.menu_language:
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				try {

					Intent intent = new Intent(this, LocaleActivity.class);
					startActivity(intent, ActivityOptions.makeCustomAnimation(this, R.anim.slide_in_left, R.anim.slide_out_left).toBundle());
					super.finish();
					
				} catch (Exception localException1) {
					Log.e("exception", localException1 + "");
				}
			} else {
				Intent intent = new Intent(this, LocaleActivity.class);
				startActivity(intent);
				super.finish();
			}
			return true;

		// Report activity
		case R.id.menu_report:
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				try {

					Intent intent = new Intent(this, ReportActivity.class);
					startActivity(intent, ActivityOptions.makeCustomAnimation(this, R.anim.slide_in_left, R.anim.slide_out_left).toBundle());
					super.finish();
				} catch (SecurityException localSecurityException) {
					Log.e("exception", localSecurityException + "");
				} catch (NullPointerException localNullPointerException) {
					Log.e("exception", localNullPointerException + "");
				} catch (RuntimeException localRuntimeException) {
					Log.e("exception", localRuntimeException + "");
				} catch (Exception localException2) {
					Log.e("exception", localException2 + "");
				}
			} else {
				try {

					Intent intent = new Intent(this, ReportActivity.class);
					startActivity(intent);
					super.finish();
				} catch (SecurityException localSecurityException) {
					Log.e("exception", localSecurityException + "");
				} catch (NullPointerException localNullPointerException) {
					Log.e("exception", localNullPointerException + "");
				} catch (RuntimeException localRuntimeException) {
					Log.e("exception", localRuntimeException + "");
				} catch (Exception localException2) {
					Log.e("exception", localException2 + "");
				}
			}
			return true;

		// About activity
		case R.id.menu_about:
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				try {

					Intent intent = new Intent(this, AboutActivity.class);
					startActivity(intent, ActivityOptions.makeCustomAnimation(this, R.anim.slide_in_left, R.anim.slide_out_left).toBundle());
					super.finish();
				} catch (Exception localException2) {
					Log.e("exception", localException2 + "");
				}
			} else {
				startActivityAndFinish(AboutActivity.class);
				super.finish();
			}
			return true;

		// Finish
		case R.id.menu_exit:
			// Both buttons share exitClickListener, which tells them apart by the button id passed
			// to onClick.
			Builder builder = new Builder(this);
			builder.setMessage(getString(R.string.exitSure));
			builder.setPositiveButton(getString(R.string.btnOk), exitClickListener);
			builder.setNegativeButton(getString(R.string.btnCancel), exitClickListener);
			builder.show();
			return true;

		// Navigate Back 
		case android.R.id.home:
			// The up arrow in the action bar does the same as back and returns to MainActivity.
			startActivityAndFinish(MainActivity.class);
			super.finish();			
			return true;

		default:
			return super.onOptionsItemSelected(item);
		}
	}
	

	/**
	 * Used before API 16. It stores the current free megabytes as the legacy baseline, but only
	 * when /proc/meminfo exists and is read through without error. A parse error on the MemTotal
	 * line reaches the outer catch before the baseline is set.
	 */
	public void refreshMemoryInfoLegacy() 
	{
		try {

			ActivityManager activityManager = (ActivityManager)this.getSystemService(Context.ACTIVITY_SERVICE);
			
			// Method 2
			MemoryInfo memInfo = new MemoryInfo();
			activityManager.getMemoryInfo(memInfo);
			// The cast truncates to int before widening back to long.
			long availableMegs = (int) (memInfo.availMem/1048576L);

			File meminfoFile;

			meminfoFile = new File("/proc/meminfo");
			
			// Final values
			int currentAvailMb = 0;
			

			if (meminfoFile.exists()) {
				try {

					// If the file is missing or unreadable, availMbBaseline stays 0.
					// boostMemoryLegacy() then counts all available memory as freed.
					FileReader fileReader = new FileReader("/proc/meminfo");

					BufferedReader reader = new BufferedReader(fileReader);

					String line;

					while ((line = reader.readLine()) != null) {
						if (line.contains("MemTotal")) {
							// Takes a line such as "MemTotal:        2048000 kB": splitting on "
							// kB" keeps "MemTotal:        2048000", the substring after the colon
							// is the padded number, and removing whitespace leaves "2048000".
							String splitRam = line.split(" kB")[0];
							String memTotal = splitRam.substring(
									splitRam.indexOf(":") + 1, splitRam.length());

							memTotal = memTotal.replaceAll("\\s", "");

							totalMemKb = Integer.parseInt(memTotal);
						}
					}

					// Final values
					currentAvailMb = (int) availableMegs;
					// Both fields get the same value. Only availMbBaseline is read by
					// boostMemoryLegacy().
					availMbSnapshot = currentAvailMb;					
					availMbBaseline = currentAvailMb;					

					// Multiplying by 1024 turns megabytes back into kilobytes for formatKilobytes.
					// For example 512 gives "512.00 MB", while 1024 gives "1024.00 MB", because
					// 1.0 GB is not above 1.
					String str = formatKilobytes(availableMegs * 1024);
					ramValueText.setText(str);

					reader.close();

				} catch (IOException localIOException) {
					Log.e("exception", localIOException + "");
				}

			}
			
		} catch (Exception e) {
		}

	}
	
	/**
	 * The legacy version of boostMemory. It reads free memory again and rereads MemTotal, starts
	 * the usage animation, then compares the reading with availMbBaseline. Its no-gain dialog uses
	 * MemoryDialogOkListener rather than the exit listener used on API 16 and up.
	 */
	public void boostMemoryLegacy() 
	{
		try {

			ActivityManager activityManager = (ActivityManager)this.getSystemService(Context.ACTIVITY_SERVICE);
			
			// Method 2
			MemoryInfo memInfo = new MemoryInfo();
			activityManager.getMemoryInfo(memInfo);
			int availableMegs = (int) (memInfo.availMem/1048576L);

			File meminfoFile;

			meminfoFile = new File("/proc/meminfo");
			
			// Final values
			int currentAvailMb = 0;
			

			if (meminfoFile.exists()) {
				try {

					FileReader fileReader = new FileReader("/proc/meminfo");

					BufferedReader reader = new BufferedReader(fileReader);

					String line;

					while ((line = reader.readLine()) != null) {
						if (line.contains("MemTotal")) {
							String splitRam = line.split(" kB")[0];
							String memTotal = splitRam.substring(
									splitRam.indexOf(":") + 1, splitRam.length());

							memTotal = memTotal.replaceAll("\\s", "");

							// This overwrites totalMemKb with the same MemTotal value before the
							// usage animation starts.
							totalMemKb = Integer.parseInt(memTotal);
						}
					}
										
					// Usage Animation Handler
					new Thread(new MemoryUsageAnimator(this, availableMegs)).start();
								
					// Final values
					currentAvailMb = availableMegs;
					
					// Megabytes gained since refreshMemoryInfoLegacy() stored the baseline. Zero or
					// less counts as nothing freed.
					int frees = (currentAvailMb - availMbBaseline);
					
					// Unlike boostMemory, this has no early return; the dialog and the counter are
					// alternatives, and the reader is closed after either one.
					if (frees <=0 ) {
						
					    // Build Dialog
						Builder builder = new Builder(this);
						builder.setIcon(R.drawable.right);
						builder.setTitle(getString(R.string.alert));
						builder.setMessage(getString(R.string.msg_boost));					
						builder.setPositiveButton(getString(R.string.btnOk), new MemoryDialogOkListener(this));
						builder.show();
						
					} else {
						
						// Animator
						new Thread(new MemoryCounterRunnable2(this, frees)).start();
	
						// The labels are shown only when a positive gain was measured.
						memBoostedText.setVisibility(View.VISIBLE);				
						mbText.setVisibility(View.VISIBLE);
					}

					reader.close();

				} catch (IOException localIOException) {
					Log.e("exception", localIOException + "");
				}

			}
			
		} catch (Exception e) {
		}
		
	}
	
	
	
}
