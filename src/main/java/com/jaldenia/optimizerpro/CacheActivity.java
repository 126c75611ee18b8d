/*
 * Lists installed apps that have a launcher entry and clears cached data through hidden
 * PackageManager methods reached by reflection. onCreate binds the views and click listeners and
 * starts CacheAppLabelLoader on a new thread. It then sets packageManager and runs LoadAppsTask,
 * which builds appList and its adapter in the background and installs them when done.
 * computeCacheSizes requests each app's package size, and PackageSizeObserver callbacks add the
 * cache sizes into totalCacheSize under the activity's lock. clearAllCache asks the system to free
 * as much storage as it can. From the second onResume on, the whole onCreate setup runs again.
 */
package com.jaldenia.optimizerpro;

import android.app.ActivityOptions;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import android.content.pm.IPackageDataObserver;
import android.content.pm.IPackageStatsObserver;

public class CacheActivity extends ListActivity {
    /**
     * Launchable apps in list order, null until LoadAppsTask fills it. onListItemClick indexes it
     * by list position, so it has to match the order of listAdapter.
     */
    private List<ApplicationInfo> appList = null;
    private CacheListAdapter listAdapter = null;
    /**
     * Null until onCreate sets it. LoadAppsTask, filterLaunchableApps, clearAllCache and
     * onListItemClick all call through it, so they depend on onCreate having run first.
     */
    private PackageManager packageManager = null;
    Button deleteCacheButton;
    Button secondButton;
    Button thirdButton;
    TextView sizeView;
    TextView scanStatusView;
    InstalledAppLoader appLoader;
    /**
     * Running sum of cache bytes from PackageSizeObserver callbacks, which arrive on binder
     * threads and update it under the activity's monitor.
     */
    long totalCacheSize = 0;
    long sizeBytes = 0;
    /**
     * Replaced as a whole by each computeCacheSizes call with the list from
     * InstalledAppLoader.getApps.
     */
    public ArrayList<com.jaldenia.optimizerpro.InstalledAppLoader.AppInfo> cacheItems = new ArrayList();
    long timestamp = 0;
    int scannedCount = 0;
    int failedCount = 0;
    /**
     * Created by the first clearAllCache call and reused after that.
     */
    private FreeStorageObserver cacheObserver;
    Handler handler = new Handler();
    DialogInterface.OnClickListener exitListener = new ExitDialogListener(this);
    private ImageView appIconView;
    private ImageView likeIconView;
    private ImageView settingsIconView;
    private ImageView whatsappIconView;
    TextView boostedText;
    Button rateButton;
    Button laterButton;
    int appIndex;
    TextView appNameText;
    /**
     * False until the first onResume has run.
     */
    private boolean resumed;

    // Nested class
    public class PackageSizeObserver extends IPackageStatsObserver.Stub {
        /**
         * Called once per queried package, on a binder thread. Each call adds that package's
         * cacheSize to the activity total, so the total is complete only after every callback has
         * arrived; the toast is shown from the UI thread.
         */
        @Override
        public void onGetStatsCompleted(PackageStats pStats, boolean succeeded) {
            Log.d("Package Size", pStats.packageName + "");
            Log.i("Cache Size", pStats.cacheSize + "");
            Log.w("Data Size", pStats.dataSize + "");
            final long totalCacheSize;
            synchronized (CacheActivity.this) {
                // The compound assignment updates the shared field and copies the new total into
                // the final local that the Runnable captures. The lock stops two concurrent
                // callbacks from losing an addition.
                totalCacheSize = CacheActivity.this.totalCacheSize += pStats.cacheSize;
            }
            Log.v("Total Cache Size", " " + totalCacheSize + "");
            // Toasts need the UI thread, hence the hop. Each callback shows the total as it stood
            // right after its own addition.
            runOnUiThread(new Runnable() {
                public void run() {
                    Toast.makeText(CacheActivity.this, "Cache Size: " + totalCacheSize, Toast.LENGTH_SHORT).show();
                }});
        }
    }

    // Nested class
    private class FreeStorageObserver extends IPackageDataObserver.Stub {
        private FreeStorageObserver() {
        }

        /**
         * The result is ignored, so clearAllCache gets no signal when the freeing finishes or
         * fails.
         */
        @Override
        public void onRemoveCompleted(String packageName, boolean succeeded) {
        }
    }

    // Nested class
    private class LoadAppsTask extends AsyncTask<Void, Void, Void> {
        /**
         * Shown in onPreExecute and dismissed in onPostExecute, both of which run on the UI
         * thread.
         */
        private ProgressDialog progressDialog = null;

        private LoadAppsTask() {
        }

        /**
         * Shows the loading dialog before the background work starts. If this throws,
         * progressDialog stays null.
         */
        protected void onPreExecute() {
            try {
                progressDialog = ProgressDialog.show(CacheActivity.this, null, CacheActivity.this.getString(R.string.loadingApps));
                super.onPreExecute();
            } catch (Exception e) {
            }
        }

        /**
         * Runs off the UI thread: it reads all installed apps with their metadata, keeps the
         * launchable ones and builds the adapter. If anything throws, appList and listAdapter keep
         * their earlier values, which are null on a first load.
         */
        protected Void doInBackground(Void... params) {
            try {
                appList = filterLaunchableApps(packageManager.getInstalledApplications(PackageManager.GET_META_DATA));
                listAdapter = new CacheListAdapter(CacheActivity.this, R.layout.snippet_cache_row, appList);
            } catch (Exception e) {
            }
            return null;
        }

        /**
         * Back on the UI thread, it installs whatever adapter was built and closes the dialog.
         * dismiss can throw IllegalArgumentException once the dialog's window is gone, and that
         * exception is ignored here.
         */
        protected void onPostExecute(Void result) {
            try {
                scanStatusView.setText("Scanning: Completed");
                setListAdapter(listAdapter);
                progressDialog.dismiss();
            } catch (IllegalArgumentException ex) {
            }
            super.onPostExecute(result);
        }

        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }

        protected void onCancelled() {
            super.onCancelled();
        }
    }

    /**
     * Keeps, in input order, the apps for which getLaunchIntentForPackage returns an intent.
     * Example: of three apps where one has no launcher activity, two are kept. An exception for
     * one app is printed and drops only that app.
     */
    private List<ApplicationInfo> filterLaunchableApps(List<ApplicationInfo> apps) {
        List<ApplicationInfo> filteredApps = new ArrayList();
        for (ApplicationInfo app : apps) {
            try {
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
     * Starts the class explicitly; the overridden finish then closes this screen with the
     * right-slide transition.
     */
    void launchActivity(Class target) {
        Intent intent = new Intent();
        intent.setClass(this, target);
        startActivity(intent);
        finish();
    }

    // Asks the system, through the hidden freeStorageAndNotify method, to free as much cache storage as possible.
    void clearAllCache() {
        if (cacheObserver == null) {
            cacheObserver = new FreeStorageObserver();
        }
        // Long.TYPE is the primitive long, which matches the hidden method's parameter; Long.class
        // would not match it.
        Class[] paramClasses = new Class[]{Long.TYPE, IPackageDataObserver.class};
        // Long.MAX_VALUE asks for more space than any device has, so the system frees whatever
        // cache it can. invoke unboxes it for the long parameter.
        Long bytesToFree = Long.MAX_VALUE;
        try {
            // getMethod finds only public methods. If the method is absent or the invoke fails,
            // the stack trace is printed and nothing else happens.
            Method method = packageManager.getClass().getMethod("freeStorageAndNotify", paramClasses);
            try {
                method.invoke(packageManager, bytesToFree, cacheObserver);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        } catch (NoSuchMethodException e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Gives CacheAppLabelLoader, on a new thread, the installed application list, the installed
     * package count minus five and a package manager, then returns at once. Example: 120 installed
     * packages give a count of 115.
     */
    public void scanInstalledPackages() {
        PackageManager manager = getApplicationContext().getPackageManager();
        List installedApps = manager.getInstalledApplications(PackageManager.GET_META_DATA);
        int labelCount = manager.getInstalledPackages(PackageManager.GET_META_DATA).size() - 5;
        new Thread(new CacheAppLabelLoader(this, labelCount, installedApps, manager)).start();
    }

    /**
     * Calls the hidden getPackageSizeInfo for each entry, with a fresh PackageSizeObserver each
     * time. The calls only queue requests, and the totals arrive later through the observers.
     * totalCacheSize is not reset here, so repeated calls keep adding to the same sum.
     */
    public void computeCacheSizes() {
        appLoader = new InstalledAppLoader(this);
        cacheItems = appLoader.getApps();
        // A null list ends the method before any request is made.
        if (cacheItems == null) {
            return;
        }
        for (int i = 0; i < cacheItems.size(); i++) {
            PackageManager pManager = getPackageManager();
            try {
                // Looked up for each item. Any reflection failure is printed and the loop moves on
                // to the next package.
                Method method = pManager.getClass().getMethod("getPackageSizeInfo", String.class, IPackageStatsObserver.class);
                method.invoke(pManager, cacheItems.get(i).packageName, new PackageSizeObserver());
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e2) {
                e2.printStackTrace();
            } catch (IllegalArgumentException e3) {
                e3.printStackTrace();
            } catch (IllegalAccessException e4) {
                e4.printStackTrace();
            } catch (InvocationTargetException e5) {
                e5.printStackTrace();
            }
        }
        // Runs straight after the requests are queued, so it logs only the callbacks that have
        // arrived so far, possibly none.
        Log.v("Total Cache Size", " " + totalCacheSize + "");
    }

    /**
     * Applies the right-slide transition to each finish through this override, including the one
     * in launchActivity.
     */
    @Override
    public void finish() {
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
        super.finish();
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
        // Failures here are logged and setup continues. If setContentView did not complete, the
        // lookups below find no views.
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_cache);
            // Locks the screen to portrait.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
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
        deleteCacheButton = (Button) findViewById(R.id.btnDeleteCache);
        appIconView = (ImageView) findViewById(R.id.app_icon);
        likeIconView = (ImageView) findViewById(R.id.like_icon);
        settingsIconView = (ImageView) findViewById(R.id.settings_icon);
        whatsappIconView = (ImageView) findViewById(R.id.whatsapp_icon);
        scanStatusView = (TextView) findViewById(R.id.txtScanningVal);
        appNameText = (TextView) findViewById(R.id.txtAppName);
        appIconView.setOnClickListener(new CacheMainClickListener(this));
        likeIconView.setOnClickListener(new CacheRateClickListener(this));
        settingsIconView.setOnClickListener(new CacheMoreClickListener(this));
        whatsappIconView.setOnClickListener(new CacheShareClickListener(this));
        deleteCacheButton.setOnClickListener(new CacheClearClickListener(this));
        // Runs before packageManager is set, but it fetches its own PackageManager and so does not
        // depend on the field.
        scanInstalledPackages();
        // Has to be set before LoadAppsTask starts, since doInBackground and filterLaunchableApps
        // call through it.
        packageManager = getPackageManager();
        // Each onCreate call, including the ones from onResume, starts a new load with its own
        // loading dialog.
        new LoadAppsTask().execute();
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
     * Opens the clicked app through its launch intent. position indexes appList, the same list the
     * adapter was built from. A null intent returns without a message; only an exception leads to
     * the toast.
     */
    protected void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        String errorMsg = null;
        ApplicationInfo app = appList.get(position);
        try {
            Intent intent = packageManager.getLaunchIntentForPackage(app.packageName);
            if (intent != null) {
                startActivity(intent);
                return;
            }
            return;
        } catch (ActivityNotFoundException e) {
            errorMsg = e.getMessage();
        } catch (Exception e2) {
            errorMsg = e2.getMessage();
        }
        Toast.makeText(this, errorMsg, Toast.LENGTH_LONG).show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // No case here handles the action-bar home id, so it falls through to the superclass.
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

            // ActivityOptions.makeCustomAnimation and startActivity with an options bundle need
            // API 16, hence the JELLY_BEAN check. Older devices fall back to a plain start.
            case R.id.menu_about:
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

            // The same listener receives both the OK and the Cancel clicks.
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
                    // No transition is requested here, because launchActivity is not used and only
                    // super.finish runs.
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

    /** A later resume loads the screen again; the first one follows onCreate, which has just loaded it. */
    protected void onResume() {
        super.onResume();
        if (resumed) {
            // Runs onCreate again with no saved state: the layout is inflated again, the listeners
            // are re-bound, and both the label loader and LoadAppsTask start over.
            onCreate(null);
        }
        resumed = true;
    }
}
