/*
 * Shows the CPU temperature read from the first thermal zone and, after killing other apps'
 * background processes, reports how far it has dropped. onCreate binds the views, scales up the
 * done image, records the starting reading through showStartTemperature and posts a CpuUpdateTask
 * with a progress dialog to run five seconds later. killBackgroundApps kills background processes
 * of non-system packages other than this app and then calls checkCooldown, which reads the sensor
 * again and compares it with startTemp. Because startTemp is set in showStartTemperature, that
 * call has to come before checkCooldown or the drop is measured against zero.
 */
package com.jaldenia.optimizerpro;

import android.animation.ObjectAnimator;
import android.app.ActivityManager;
import android.app.ActivityOptions;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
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
import java.util.List;

public class CPUActivity extends android.support.v7.app.AppCompatActivity {
    /**
     * Whole degrees Celsius, because the millidegree reading is divided by 1000 in integer
     * arithmetic.
     */
    int tempCelsius;
    float startTempF;
    float currentTempF;
    int prevTempCelsius;
    /**
     * Baseline reading in Celsius, written by showStartTemperature; checkCooldown subtracts the
     * later reading from it.
     */
    int startTemp;
    TextView tempView;
    TextView ramBoostedView;
    int cooledDegrees = 1;
    Handler handler = new Handler();
    /**
     * Receives both the OK and the Cancel clicks of the exit dialog.
     */
    DialogInterface.OnClickListener exitListener = new CpuExitDialogListener(this);
    private ImageView doneImageView;
    private Button shareButton;
    private Button likeButton;
    ObjectAnimator scaleXAnimator;
    ObjectAnimator scaleYAnimator;
    private TextView cooledByView;
    /**
     * Celsius reading taken by checkCooldown, compared against startTemp.
     */
    int latestTemp;
    private TextView degreeView;

    /**
     * Starts the target by explicit class, then calls the overridden finish so this screen closes
     * with the right-slide transition.
     */
    private void launchActivity(Class targetActivity) {
        Intent intent = new Intent();
        intent.setClass(this, targetActivity);
        startActivity(intent);
        finish();
    }

    /**
     * Each finish that goes through this override, including the one inside launchActivity,
     * requests the right-slide transition; the menu handlers' direct super.finish calls skip it.
     */
    @Override
    public void finish() {
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
        super.finish();
    }

    /**
     * Kills background processes for every installed package except system apps and this app, then
     * measures the effect with checkCooldown. killBackgroundProcesses needs the
     * KILL_BACKGROUND_PROCESSES permission; any exception, such as a SecurityException, is caught
     * below, and checkCooldown is then skipped.
     */
    public void killBackgroundApps() {
        try {
            PackageManager pm = getPackageManager();
            List<ApplicationInfo> packages = pm.getInstalledApplications(0);
            ActivityManager mActivityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
            String myPackage = getApplicationContext().getPackageName();
            for (ApplicationInfo packageInfo : packages) {
                // FLAG_SYSTEM is bit 0, so the masked value is 1 exactly for system apps, which
                // are passed over.
                if ((packageInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 1) {
                    continue;
                }
                if (packageInfo.packageName.equals(myPackage)) {
                    continue;
                }
                mActivityManager.killBackgroundProcesses(packageInfo.packageName);
            }
            // Reached only if the whole loop finished without an exception; it shows dialogs and
            // changes views, so this method has to run on the main thread.
            checkCooldown();
        } catch (Exception e) {
        }
    }

    // Reads the CPU temperature (reported in millidegrees Celsius) from the thermal zone.
    public void showStartTemperature() {
        String tempStr;
        try {
            // If the file is missing, nothing is read and all the temperature fields keep their
            // previous values.
            if (new File("/sys/devices/virtual/thermal/thermal_zone0/temp").exists()) {
                try {
                    String string;
                    BufferedReader br = new BufferedReader(new FileReader("/sys/devices/virtual/thermal/thermal_zone0/temp"));
                    // Each line overwrites the value, so the last line wins: a reading of "45000"
                    // becomes 45. A non-numeric line throws NumberFormatException, which the outer
                    // handler catches.
                    while ((string = br.readLine()) != null) {
                        tempCelsius = Integer.parseInt(string) / 1000;
                    }
                    // prevTempCelsius and startTemp both keep this first reading.
                    prevTempCelsius = tempCelsius;
                    startTemp = tempCelsius;
                    // Float arithmetic: 45 °C gives 45 * 9 / 5 + 32 = 113.0 °F, which is stored as
                    // both the start and the current Fahrenheit value.
                    float tempFahrenheit = tempCelsius * 9.0f / 5.0f + 32.0f;
                    tempStr = String.format("%.1f", tempFahrenheit);
                    startTempF = tempFahrenheit;
                    currentTempF = tempFahrenheit;
                    // The view shows the Celsius integer, not the Fahrenheit value. tempView has
                    // to be bound already; otherwise the NullPointerException is swallowed after
                    // the fields are set.
                    tempView.setText(prevTempCelsius + "");
                    br.close();
                } catch (IOException e) {
                    Log.e("exception", e + "");
                }
            }
        } catch (Exception e2) {
        }
    }

    /**
     * Reads the sensor again into latestTemp, starts ReadingHolder on its own thread and compares
     * the new reading with startTemp. A drop of zero or less opens an alert; a positive drop is
     * passed to CooldownRunnable on another thread, and the cooled-by labels are shown.
     */
    public void checkCooldown() {
        String tempStr;
        try {
            if (new File("/sys/devices/virtual/thermal/thermal_zone0/temp").exists()) {
                try {
                    String string;
                    BufferedReader br = new BufferedReader(new FileReader("/sys/devices/virtual/thermal/thermal_zone0/temp"));
                    while ((string = br.readLine()) != null) {
                        latestTemp = Integer.parseInt(string) / 1000;
                    }
                    tempStr = String.format("%.1f", latestTemp * 9.0f / 5.0f + 32.0f);
                    ReadingHolder updateTask = new ReadingHolder(this);
                    new Thread(updateTask).start();
                    // Example: startTemp 45 and latestTemp 42 give 3, the success branch; 45 and
                    // 46 give -1, the alert branch.
                    int tempDrop = startTemp - latestTemp;
                    if (tempDrop <= 0) {
                        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
                        builder.setIcon(R.drawable.right);
                        builder.setTitle(getString(R.string.alert));
                        builder.setMessage(getString(R.string.msg_cpu));
                        builder.setPositiveButton(getString(R.string.btnOk), new AlertOkListener(this));
                        builder.show();
                    } else {
                        new Thread(new CooldownRunnable(this, tempDrop)).start();
                        cooledByView.setVisibility(View.VISIBLE);
                        degreeView.setVisibility(View.VISIBLE);
                    }
                    br.close();
                } catch (IOException e) {
                    Log.e("exception", e + "");
                }
            }
        } catch (Exception e2) {
        }
    }

    /**
     * Back returns to MainActivity; launchActivity has already finished this screen before
     * super.finish runs.
     */
    @Override
    public void onBackPressed() {
        launchActivity(MainActivity.class);
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Failures while inflating the layout or configuring the action bar are logged and
        // onCreate carries on. A null action bar, for example, ends in the NullPointerException
        // catch.
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_cpu);
            android.support.v7.app.ActionBar actionBar = getSupportActionBar();
            actionBar.setHomeAsUpIndicator(R.drawable.back_w);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        } catch (OutOfMemoryError e) {
            Log.e("exception", e + "");
        } catch (NullPointerException e2) {
            Log.e("exception", e2 + "");
        } catch (IllegalStateException e3) {
            Log.e("exception", e3 + "");
        } catch (RuntimeException runtime) {
            Log.e("exception", runtime + "");
        } catch (Exception e4) {
            Log.e("exception", e4 + "");
        } catch (Throwable throwable) {
            Log.e("exception", throwable + "");
            throwable.printStackTrace();
        }
        tempView = (TextView) findViewById(R.id.textRamValue);
        ramBoostedView = (TextView) findViewById(R.id.textRamBoosted);
        cooledByView = (TextView) findViewById(R.id.textCPUCooledBy);
        degreeView = (TextView) findViewById(R.id.textCPUDegreeC);
        shareButton = (Button) findViewById(R.id.btnshare);
        likeButton = (Button) findViewById(R.id.btnlike);
        doneImageView = (ImageView) findViewById(R.id.imageDone);
        // ObjectAnimator exists from API 11; on older releases the done image is not animated.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // Both axes grow from the current scale to 1.5 over 4000 ms, running side by side.
            scaleXAnimator = ObjectAnimator.ofFloat(doneImageView, "scaleX", 1.5f);
            scaleYAnimator = ObjectAnimator.ofFloat(doneImageView, "scaleY", 1.5f);
            scaleXAnimator.setDuration(4000);
            scaleYAnimator.setDuration(4000);
            scaleXAnimator.start();
            scaleYAnimator.start();
        }
        // Must follow the findViewById calls, because it writes the first reading into tempView.
        showStartTemperature();
        // The indeterminate dialog has an empty title. It is handed to CpuUpdateTask, which runs
        // on the main thread 5000 ms later through a Handler created here.
        ProgressDialog dialog = ProgressDialog.show(this, "", getString(R.string.msg_cpu_cool), true);
        new Handler().postDelayed(new CpuUpdateTask(this, dialog), 5000);
        shareButton.setOnClickListener(new CpuButtonOneListener(this));
        likeButton.setOnClickListener(new CpuButtonTwoListener(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        menu.findItem(R.id.action_rateapp).setIcon(R.drawable.star_3);
        menu.findItem(R.id.menu_settings).setIcon(R.drawable.settings_icon_3);
        menu.findItem(R.id.action_whatsapp).setIcon(R.drawable.ws);
        menu.findItem(R.id.action_fb).setIcon(R.drawable.fo_logo);
        return true;
    }

    /**
     * Handled ids return true and unknown ones go to the superclass. Navigation cases start their
     * target and close this screen.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_rateapp:
                SocialLinks.rateApp(this);
                break;

            case R.id.action_fb:
                SocialLinks.openFacebookPage(this);
                break;

            case R.id.action_whatsapp:
                SocialLinks.shareOnWhatsApp(this);
                break;

            // The action-bar up arrow, enabled in onCreate, behaves like the back key.
            case android.R.id.home:
                launchActivity(MainActivity.class);
                super.finish();
                break;

            case R.id.menu_about:
                // ActivityOptions.makeCustomAnimation and startActivity with an options bundle
                // need API 16, hence the JELLY_BEAN check. Older devices fall back to a plain
                // start.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
                    try {
                        Intent intent = new Intent(this, AboutActivity.class);
                        ActivityOptions options = ActivityOptions.makeCustomAnimation(this, R.anim.slide_in_left, R.anim.slide_out_left);
                        startActivity(intent, options.toBundle());
                        super.finish();
                    } catch (Exception e){
                        Log.e("exception", e + "");
                    }
                } else {
                    launchActivity(AboutActivity.class);
                    super.finish();
                }
                break;

            case R.id.menu_more_app:
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
                    try {
                        Intent intent = new Intent(this, MoreActivity.class);
                        ActivityOptions options = ActivityOptions.makeCustomAnimation(this, R.anim.slide_in_left, R.anim.slide_out_left);
                        startActivity(intent, options.toBundle());
                        super.finish();
                    } catch (Exception e){
                        Log.e("exception", e + "");
                    }
                } else {
                    launchActivity(MoreActivity.class);
                    super.finish();
                }
                break;

            case R.id.menu_exit:
                android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
                builder.setMessage(getString(R.string.exitSure));
                builder.setPositiveButton(getString(R.string.btnOk), exitListener);
                builder.setNegativeButton(getString(R.string.btnCancel), exitListener);
                builder.show();
                break;

            case R.id.menu_language:
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
                    try {
                        Intent intent = new Intent(this, LocaleActivity.class);
                        ActivityOptions options = ActivityOptions.makeCustomAnimation(this, R.anim.slide_in_left, R.anim.slide_out_left);
                        startActivity(intent, options.toBundle());
                        super.finish();
                    } catch (Exception e){
                        Log.e("exception", e + "");
                    }
                } else {
                    // Unlike the about and more-apps fallbacks, this one does not go through
                    // launchActivity, so no finish call here uses the override's transition.
                    startActivity(new Intent(this, LocaleActivity.class));
                    super.finish();
                }
                break;

            case R.id.menu_report:
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
                    try {
                        Intent intent = new Intent(this, ReportActivity.class);
                        ActivityOptions options = ActivityOptions.makeCustomAnimation(this, R.anim.slide_in_left, R.anim.slide_out_left);
                        startActivity(intent, options.toBundle());
                        super.finish();
                    } catch (SecurityException se){
                        Log.e("exception", se + "");
                    } catch (NullPointerException npe){
                        Log.e("exception", npe + "");
                    } catch (RuntimeException rte){
                        Log.e("exception", rte + "");
                    } catch (Exception e3){
                        Log.e("exception", e3 + "");
                    }
                } else {
                    try {
                        startActivity(new Intent(this, ReportActivity.class));
                        super.finish();
                    } catch (SecurityException por){
                        Log.e("exception", por + "");
                    } catch (NullPointerException por){
                        Log.e("exception", por + "");
                    } catch (RuntimeException por){
                        Log.e("exception", por + "");
                    } catch (Exception e3){
                        Log.e("exception", e3 + "");
                    }
                }
                break;

            case R.id.menu_settings:
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
                    try {
                        Intent intent = new Intent(this, OptionActivity.class);
                        ActivityOptions options = ActivityOptions.makeCustomAnimation(this, R.anim.slide_in_left, R.anim.slide_out_left);
                        startActivity(intent, options.toBundle());
                        super.finish();
                    } catch (Exception e){
                        Log.e("exception", e + "");
                    }
                } else {
                    startActivity(new Intent(this, OptionActivity.class));
                    super.finish();
                }
                break;

            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }
}
