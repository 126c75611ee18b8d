/*
 * Builds a list of AppInfo records (label, package name, version, data directory and icon) from
 * the packages PackageManager reports as installed, plus an appNames array of labels. loadApps
 * does the work and replaces both apps and appNames on each call, and getApps runs it with the
 * version-name filter on.
 */
package com.jaldenia.optimizerpro;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class InstalledAppLoader {
    Activity activity;
    public String[] appNames;
    class AppInfo {
        String label = "";
        String packageName = "";
        String versionName = "";
        int versionCode = 0;
        String dataDir = "";
        Drawable icon;
    }

    public ArrayList<AppInfo> apps = new ArrayList<>();

    public InstalledAppLoader(Activity context) {
        activity = context;
    }

    /**
     * Returns the filtered list, and the same list object is also left in the apps field.
     */
    public ArrayList<AppInfo> getApps() {
        ArrayList<AppInfo> apps_temp = loadApps(false);
        int count = apps_temp.size();
        for (int i = 0; i < count; i++) {
            apps_temp.get(i);
        }
        return apps_temp;
    }

    /**
     * Only packages whose versionName is null are skipped when includeSystemApps is false. This is
     * not a system-flag test. Each call fills a new apps list.
     */
    public ArrayList<AppInfo> loadApps(boolean includeSystemApps) {
        apps = new ArrayList<>();
        PackageManager manager = activity.getPackageManager();
        List<PackageInfo> pkgList = manager.getInstalledPackages(0);

        try {
            // The array is sized to every installed package and indexed by position in pkgList.
            // Slots of skipped packages therefore stay null, and appNames does not line up index
            // by index with apps.
            appNames = new String[pkgList.size()];
        } catch (Exception e) {
            Toast.makeText(activity.getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
        }
            for (int i = 0; i < pkgList.size(); i++) {
            PackageInfo pkgInfo = pkgList.get(i);
            // Skip packages without a version name unless all packages are requested
            if (!includeSystemApps) {
                // For example, with includeSystemApps false, packages [a, b with no versionName,
                // c] give apps [a, c] and appNames [a, null, c].
                if ((pkgInfo.versionName == null)) {
                    continue;
                }
            }
            AppInfo newInfo = new AppInfo();
            newInfo.label = pkgInfo.applicationInfo.loadLabel(activity.getPackageManager()).toString();
            newInfo.packageName = pkgInfo.packageName;
            newInfo.dataDir = pkgInfo.applicationInfo.dataDir;
            newInfo.versionName = pkgInfo.versionName;
            newInfo.versionCode = pkgInfo.versionCode;
            newInfo.icon = pkgInfo.applicationInfo.loadIcon(activity.getPackageManager());
            apps.add(newInfo);
            appNames[i] = newInfo.label;
        }
        return apps;
    }
}
