/*
 * Lists the installed apps that can be launched, loading them in an AsyncTask so the package scan
 * stays off the UI thread. onCreate wires four icon listeners, assigns packageManager and only
 * then starts LoadAppsTask. The task fills appList and listAdapter in the background and hands the
 * adapter to the ListActivity when done. Every close goes through the overridden finish, which
 * adds a right-slide transition, and the exit menu item shows a confirmation dialog whose buttons
 * share exitListener.
 */
package com.jaldenia.optimizerpro;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * App manager: the installed apps that have a launcher entry, each row with its APK size and
 * version, an App Manager dialog and a button to the app's details settings (AppListAdapter).
 */
public class AppActivity extends ListActivity {
    /**
     * Written on the worker thread in doInBackground and read on the UI thread in onPostExecute;
     * both stay null if loading throws.
     */
    private List<ApplicationInfo> appList = null;
    private AppListAdapter listAdapter = null;
    private PackageManager packageManager = null;
    DialogInterface.OnClickListener exitListener = new ExitDialogListener2(this);
    private ImageView appIconView;
    private ImageView likeIconView;
    private ImageView settingsIconView;
    private ImageView whatsappIconView;

    // Nested class
    private class LoadAppsTask extends AsyncTask<Void, Void, Void> {
        /**
         * Loads the app list off the UI thread, then installs the adapter. A progress dialog is
         * shown while it runs.
         */
        private ProgressDialog progressDialog = null;

        private LoadAppsTask() {
        }

        protected void onPreExecute() {
            try {
                // The returned dialog is kept so onPostExecute can dismiss it; it is attached to
                // AppActivity, not to the task.
                progressDialog = ProgressDialog.show(AppActivity.this, null, AppActivity.this.getString(R.string.loadingApps));
                super.onPreExecute();
            } catch (Exception e) {
            }
        }

        /**
         * Runs on a worker thread. Any exception is swallowed, leaving listAdapter null on a first
         * load, so onPostExecute then sets a null adapter.
         */
        protected Void doInBackground(Void... params) {
            try {
                appList = filterLaunchableApps(packageManager.getInstalledApplications(PackageManager.GET_META_DATA));
                listAdapter = new AppListAdapter(AppActivity.this, R.layout.snippet_list_row, appList);
            } catch (Exception e) {
            }
            return null;
        }

        /**
         * Runs on the UI thread after doInBackground returns. The IllegalArgumentException that
         * dismiss throws when the dialog's window is no longer attached, for example after the
         * activity has gone, is ignored.
         */
        protected void onPostExecute(Void result) {
            try {
                setListAdapter(listAdapter);
                progressDialog.dismiss();
            } catch (IllegalArgumentException ex) {
            }
            super.onPostExecute(result);
        }
    }

    /**
     * Keeps only apps that have a launcher intent. A lookup failure for one package drops that
     * package and moves on to the next.
     */
    private List<ApplicationInfo> filterLaunchableApps(List<ApplicationInfo> apps) {
        // Keeps the input order; for example, 120 installed packages of which 45 have a launcher
        // intent give a list of those 45.
        List<ApplicationInfo> filteredApps = new ArrayList();
        for (ApplicationInfo app : apps) {
            try {
                // getLaunchIntentForPackage returns null for a package with no launcher activity,
                // so such packages are left out.
                if (packageManager.getLaunchIntentForPackage(app.packageName) != null) {
                    filteredApps.add(app);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return filteredApps;
    }

    /**
     * Starts the target and finishes this screen, so Back from the target does not return here.
     */
    void launchActivity(Class target) {
        Intent intent = new Intent();
        intent.setClass(this, target);
        startActivity(intent);
        finish();
    }

    // The slot after going home; it closes this screen.
    void closeAfterHome() {
        finish();
    }

    // The slot after going to the more screen; it closes this screen.
    void closeAfterMore() {
        finish();
    }

    @Override
    public void finish() {
        // Every finish of this screen, including those from launchActivity and the close slots,
        // plays this right-slide pair.
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
        super.finish();
    }

    /**
     * Back goes to MainActivity rather than to the previous entry.
     */
    @Override
    public void onBackPressed() {
        launchActivity(MainActivity.class);
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app);
        // The screen is locked to portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        appIconView = (ImageView) findViewById(R.id.app_icon);
        likeIconView = (ImageView) findViewById(R.id.like_icon);
        settingsIconView = (ImageView) findViewById(R.id.settings_icon);
        whatsappIconView = (ImageView) findViewById(R.id.whatsapp_icon);
        appIconView.setOnClickListener(new AppMainClickListener(this));
        likeIconView.setOnClickListener(new AppDefaultClickListener(this));
        settingsIconView.setOnClickListener(new AppMoreClickListener(this));
        whatsappIconView.setOnClickListener(new AppActivityClickListener(this));
        // LoadAppsTask must start after packageManager is assigned because its background work
        // uses that field.
        packageManager = getPackageManager();
        new LoadAppsTask().execute();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // menu_exit supplies the exit item handled in onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.menu_exit, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Both buttons share exitListener, which tells them apart by the button argument it
            // receives.
            case R.id.menu_exit:
                android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
                builder.setMessage(getString(R.string.exitSure));
                builder.setPositiveButton(getString(R.string.btnOk), exitListener);
                builder.setNegativeButton(getString(R.string.btnCancel), exitListener);
                builder.show();
                break;

            default:
                // Any other item, including the home arrow, goes to the base class.
                return super.onOptionsItemSelected(item);
        }
        return true;
    }
}
