/*
 * Builds the battery screen. onCreate wires the action bar, finds every view, counts installed and
 * system packages and starts three threads that animate those totals through handler. It then
 * registers BatteryStatusReceiver for battery broadcasts, which fills the detail texts, and
 * onDestroy unregisters it. The optimize button's listener leads to runOptimization, which asks
 * ActivityManager to end the background processes of non-system apps other than this one. The
 * package-private fields hold the state that the receiver, listeners and counter threads read and
 * write on this activity.
 */
package com.jaldenia.optimizerpro;

import android.app.ActivityManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Date;
import java.util.List;

/**
 * Battery screen. BatteryStatusReceiver fills the details from each battery broadcast, the three
 * app counts count up, and the optimize button runs the background-app kill pass.
 */
public class BatteryActivity extends android.support.v7.app.AppCompatActivity {
    /**
     * Bound to the main thread when the activity is built, so runnables posted from the counter
     * threads update views there.
     */
    Handler handler = new Handler();
    TextView healthText;
    TextView statusText;
    TextView voltageText;
    TextView temperatureText;
    TextView technologyText;
    TextView levelText;
    TextView capacityText;
    TextView chargeText;
    TextView remainingTimeText;
    TextView totalAppsText;
    TextView systemAppsText;
    TextView userAppsText;
    ImageView usbIcon;
    ImageView acIcon;
    ImageView wirelessIcon;
    ImageView batteryIcon;
    // Trickle-charge minutes shown at 100 percent; the receiver counts them down per broadcast.
    int trickleMinutes = 20;
    int acTrickleMinutes = 20;
    int levelCounter;
    int animationStep;
    int appCount;
    int systemAppsCount;
    int userAppsCount;
    boolean isCelsius = true;
    boolean firstOptimize = true;
    boolean optimizeDone;
    Date lastOptimizeDate;
    Date lastClickDate;
    // Milliseconds the optimize progress dialog stays up, as on the CPU screen.
    static long optimizeDelay = 5000;
    /**
     * Kept in a field so onDestroy unregisters the same instance that onCreate registered.
     */
    BatteryStatusReceiver batteryReceiver;
    DialogInterface.OnClickListener exitListener = new BatteryExitListener(this);

    private void launchActivity(Class targetActivity) {
        Intent intent = new Intent();
        intent.setClass(this, targetActivity);
        startActivity(intent);
        finish();
    }

    /**
     * Asks the system to kill the background processes of every installed package except system
     * apps and this app.
     */
    public void runOptimization() {
        // A failure anywhere, such as a missing kill permission raising SecurityException, ends
        // the whole pass and is only logged; packages after the failing one are not visited.
        try {
            List<ApplicationInfo> packages = getPackageManager().getInstalledApplications(0);
            ActivityManager mActivityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
            String myPackage = getApplicationContext().getPackageName();
            for (ApplicationInfo packageInfo : packages) {
                // FLAG_SYSTEM has the bit value 1, so the masked flags equal 1 exactly for system
                // packages.
                if ((packageInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 1) {
                    continue;
                }
                // Skips this app so the pass does not target its own process.
                if (packageInfo.packageName.equals(myPackage)) {
                    continue;
                }
                // This only affects processes in the background; apps in the foreground keep
                // running.
                mActivityManager.killBackgroundProcesses(packageInfo.packageName);
            }
        } catch (Exception e) {
            Log.e("exception", e + "");
        }
    }

    @Override
    public void onBackPressed() {
        launchActivity(MainActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            // Inside the try, a null action bar raises a NullPointerException that is only logged;
            // the views below are found either way.
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_battery);
            android.support.v7.app.ActionBar actionBar = getSupportActionBar();
            actionBar.setHomeAsUpIndicator(R.drawable.back_w);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        } catch (Exception e) {
            Log.e("exception", e + "");
        }
        healthText = (TextView) findViewById(R.id.textHealth);
        statusText = (TextView) findViewById(R.id.textStatus);
        voltageText = (TextView) findViewById(R.id.textVoltage);
        temperatureText = (TextView) findViewById(R.id.textTemperature);
        technologyText = (TextView) findViewById(R.id.textTechnology);
        levelText = (TextView) findViewById(R.id.textLevel);
        capacityText = (TextView) findViewById(R.id.textCapacity);
        chargeText = (TextView) findViewById(R.id.textCharge);
        remainingTimeText = (TextView) findViewById(R.id.textRemainingTime);
        totalAppsText = (TextView) findViewById(R.id.textTotalApps);
        systemAppsText = (TextView) findViewById(R.id.textSystemApps);
        userAppsText = (TextView) findViewById(R.id.textUserApps);
        usbIcon = (ImageView) findViewById(R.id.imageUsb);
        acIcon = (ImageView) findViewById(R.id.imageAc);
        wirelessIcon = (ImageView) findViewById(R.id.imageWireless);
        batteryIcon = (ImageView) findViewById(R.id.imageBattery);
        findViewById(R.id.btnOptimize).setOnClickListener(new BatteryOptimizeClickListener(this));

        // Total, system and user apps, read as the other screens read installed packages.
        List<ApplicationInfo> packages = getPackageManager().getInstalledApplications(0);
        // For example, 150 packages of which 90 are system give counts of 150, 90 and 60.
        int systemApps = 0;
        for (ApplicationInfo packageInfo : packages) {
            if ((packageInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 1) {
                systemApps++;
            }
        }
        // Each count gets its own thread, so the three animations run side by side.
        new Thread(new AppCountHost(this, packages.size())).start();
        new Thread(new SystemAppsCountAnimator(this, systemApps)).start();
        new Thread(new UserAppsCountAnimator(this, packages.size() - systemApps)).start();

        // The views must be found first: a sticky battery broadcast arrives at once.
        batteryReceiver = new BatteryStatusReceiver(this);
        registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    @Override
    protected void onDestroy() {
        // This pairs with the registerReceiver at the end of onCreate.
        unregisterReceiver(batteryReceiver);
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_exit, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The home arrow behaves exactly like Back.
            case android.R.id.home:
                launchActivity(MainActivity.class);
                return true;

            // Both buttons share exitListener, which tells them apart by the button argument.
            case R.id.menu_exit:
                android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
                builder.setMessage(getString(R.string.exitSure));
                builder.setPositiveButton(getString(R.string.btnOk), exitListener);
                builder.setNegativeButton(getString(R.string.btnCancel), exitListener);
                builder.show();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
