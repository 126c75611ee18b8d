/*
 * onCreate wires the save and like buttons and starts a thread running readReport. That method
 * builds three strings, joins them into reportText and hands them to ReportTextUpdater on the UI
 * thread. saveReport checks the storage grant before writing anything. Leaving by Back or the home
 * arrow starts MainActivity, and the overridden finish adds a slide-right transition to every
 * close of this screen.
 */
package com.jaldenia.optimizerpro;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Device report: a background thread reads the device and OS, memory and storage, and battery facts,
 * ReportTextUpdater shows them in three texts, and the save button writes them to a file on
 * external storage.
 */
public class ReportActivity extends android.support.v7.app.AppCompatActivity {
    /**
     * Set on the background thread by readReport, and null until that has run. It holds the three
     * parts with a blank line between each.
     */
    String reportText;
    TextView deviceTextView;
    TextView memoryTextView;
    TextView batteryTextView;
    View loadingView;

    /**
     * Starts the target and finishes this screen, with the slide-right transition of finish().
     */
    void openActivity(Class activityClass) {
        Intent intent = new Intent();
        intent.setClass(this, activityClass);
        startActivity(intent);
        finish();
    }

    @Override
    public void finish() {
        // Every close goes through here, openActivity included, so all exits use the same slide,
        // set just before super.finish().
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
        super.finish();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so Back always goes to MainActivity instead of the
        // previous entry.
        openActivity(MainActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);
        // This screen's theme must provide an action bar, since a null here makes the next call
        // throw.
        android.support.v7.app.ActionBar actionBar = getSupportActionBar();
        actionBar.setHomeAsUpIndicator(R.drawable.back_w);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        deviceTextView = (TextView) findViewById(R.id.textDevice);
        memoryTextView = (TextView) findViewById(R.id.textMemory);
        batteryTextView = (TextView) findViewById(R.id.textBattery);
        loadingView = findViewById(R.id.progressReport);
        findViewById(R.id.btnsave).setOnClickListener(new ReportClickListener2(this));
        findViewById(R.id.btnlike).setOnClickListener(new ReportClickListener(this));
        // The facts are read off the main thread; ReportTextUpdater shows them on it.
        new Thread(this::readReport).start();
    }

    /**
     * Reads the three parts of the report, keeps them together in reportText and posts them to the
     * text views. Sizes are whole MB.
     */
    void readReport() {
        // getMemoryInfo fills the object passed in; totalMem and availMem are in bytes.
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        ((ActivityManager) getSystemService(ACTIVITY_SERVICE)).getMemoryInfo(memoryInfo);
        // StatFs on the data directory gives internal storage, whose size is block count times
        // block size.
        StatFs statFs = new StatFs(Environment.getDataDirectory().getAbsolutePath());
        // blockSize is a long, so blockSize times a block count is computed in long and can't
        // overflow int. For example, 4096 * 1000000 is 4096000000 bytes, shown as 3906 MB.
        long blockSize = statFs.getBlockSize();
        // A null receiver only returns the last sticky battery broadcast.
        Intent battery = registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

        // The manufacturer is upper-cased, and the kernel version comes from the os.version system
        // property.
        String deviceText = getString(R.string.dev_manufaturer) + ": " + Build.MANUFACTURER.toUpperCase() + "\n"
                + getString(R.string.dev_model) + ": " + Build.MODEL + " (" + Build.PRODUCT + ")\n"
                + getString(R.string.os_version) + ": " + Build.VERSION.RELEASE + " (SDK " + Build.VERSION.SDK_INT + ")\n"
                + getString(R.string.os_kernel_version) + ": " + System.getProperty("os.version");
        // Integer division by 1048576, which is 1024 * 1024, rounds down to whole MB. For example,
        // 3221225472 bytes shows as 3072 MB.
        String memoryText = "RAM\n"
                + getString(R.string.total) + (memoryInfo.totalMem / 1048576L) + " MB\n"
                + getString(R.string.free) + (memoryInfo.availMem / 1048576L) + " MB\n"
                + "Storage\n"
                + getString(R.string.total) + (blockSize * statFs.getBlockCount() / 1048576L) + " MB\n"
                + getString(R.string.free) + (blockSize * statFs.getAvailableBlocks() / 1048576L) + " MB";
        // Temperature comes in tenths of a degree Celsius, voltage in millivolts.
        String batteryText = "Battery level: " + battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) + "%\n"
                + "Temperature: " + battery.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10f + " °C\n"
                + "Voltage: " + battery.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0) + " mV\n"
                + "Technology: " + battery.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY);
        // The parts are joined in the order device, memory, battery, with a blank line between
        // each.
        reportText = deviceText + "\n\n" + memoryText + "\n\n" + batteryText;
        // Views may only be touched on the UI thread, so the three strings go to ReportTextUpdater
        // through runOnUiThread.
        runOnUiThread(new ReportTextUpdater(this, deviceText, memoryText, batteryText));
    }

    /**
     * Writes text to fileName in the external storage directory. Without WRITE_EXTERNAL_STORAGE it
     * writes nothing and shows a dialog whose OK asks for the permission.
     */
    public void saveReport(String fileName, String text) {
        // Before API 23 the manifest grant is enough, so the runtime check is skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // The list holds the single permission to request and is passed to
            // PermissionRequestListener3.
            List<String> permissions = new ArrayList<>();
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Permission Needed");
            builder.setMessage("Please click on ALLOW on coming screens to save the report to your storage.");
            builder.setPositiveButton(android.R.string.ok, new PermissionRequestListener3(this, permissions));
            builder.show();
            return;
        }
        try {
            // FileWriter creates the file, or truncates an existing one with the same name, so
            // each save replaces the last.
            FileWriter writer = new FileWriter(new File(Environment.getExternalStorageDirectory(), fileName));
            writer.write(text);
            writer.close();
        } catch (IOException e) {
            Log.e("exception", e + "");
        }
    }

    public void showReportMessage(String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(message);
        // The only button is OK, handled by ReportDialogClickListener.
        builder.setPositiveButton(getString(R.string.btnOk), new ReportDialogClickListener(this));
        builder.show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow behaves exactly like Back.
        if (item.getItemId() == android.R.id.home) {
            openActivity(MainActivity.class);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
