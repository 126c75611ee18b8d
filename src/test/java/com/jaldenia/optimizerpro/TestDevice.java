/*
 * Feeds Robolectric the device readings the app's screens query: a sticky battery broadcast,
 * ActivityManager memory info, StatFs figures for the data directory, a sysfs thermal file, and
 * installed packages with cache stats. setUp sets defaults for the first three and is called
 * before each test, because Robolectric resets shadow state between tests. The other methods let a
 * test replace a single reading afterwards.
 */
package com.jaldenia.optimizerpro;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.os.BatteryManager;
import android.os.Environment;
import java.io.FileWriter;
import java.io.IOException;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowStatFs;

/** The device's part where Robolectric has none: battery, memory, storage and the thermal file. */
public final class TestDevice {
    /**
     * Absolute path on the machine running the tests; thermal writes to it directly.
     */
    public static final String THERMAL = "/sys/devices/virtual/thermal/thermal_zone0/temp";

    /**
     * No instances; every member is static.
     */
    private TestDevice() {
    }

    /** 75 % discharging battery, 1024 of 4096 MB free, 1/4 of 1,000,000 4-KB blocks free. */
    public static void setUp() {
        // A level of 75 on a scale of 100 is 75 %, and plugged 0 means no power source.
        battery(75, 0, BatteryManager.BATTERY_STATUS_DISCHARGING);
        memory(1024, 4096);
        // With 250,000 of 1,000,000 blocks free, 75 % is in use.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000000, 250000, 250000);
    }

    public static void battery(int level, int plugged, int status) {
        // A sticky ACTION_BATTERY_CHANGED is what registerReceiver returns for a null receiver, so
        // screens that read the battery that way see these extras.
        Intent intent = new Intent(Intent.ACTION_BATTERY_CHANGED);
        intent.putExtra(BatteryManager.EXTRA_PRESENT, true);
        intent.putExtra(BatteryManager.EXTRA_LEVEL, level);
        // A scale of 100 makes the level a direct percentage.
        intent.putExtra(BatteryManager.EXTRA_SCALE, 100);
        intent.putExtra(BatteryManager.EXTRA_PLUGGED, plugged);
        intent.putExtra(BatteryManager.EXTRA_STATUS, status);
        intent.putExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_GOOD);
        intent.putExtra(BatteryManager.EXTRA_VOLTAGE, 4000);
        // Temperature is in tenths of a degree Celsius (300 is 30.0 °C) and voltage is in
        // millivolts (4000 is 4.0 V).
        intent.putExtra(BatteryManager.EXTRA_TEMPERATURE, 300);
        intent.putExtra(BatteryManager.EXTRA_TECHNOLOGY, "Li-ion");
        RuntimeEnvironment.getApplication().sendStickyBroadcast(intent);
    }

    public static void memory(long freeMb, long totalMb) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        // MB to bytes: 1024 MB is 1,073,741,824 bytes.
        info.availMem = freeMb * 1048576L;
        info.totalMem = totalMb * 1048576L;
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(info);
    }

    /** Writes the thermal stand-in's reading (millidegrees Celsius); see stubs/thermal-zone. */
    public static void thermal(int milliCelsius) throws IOException {
        try (FileWriter writer = new FileWriter(THERMAL)) {
            // Written as a number followed by a newline; for example, 45000 stands for 45 °C.
            writer.write(milliCelsius + "\n");
        }
    }

    /**
     * Installs app pkg (label, version "1.0", APK file apk, a MAIN/LAUNCHER activity when launcher) with
     * PackageStats of cacheSize bytes of cache. A null label only adds the stats to the installed pkg.
     */
    public static void app(String pkg, String label, boolean launcher, long cacheSize, String apk) throws Exception {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        ShadowPackageManager shadow = shadowOf(pm);
        // A null label reuses the PackageInfo already installed, so pkg must exist, or
        // getPackageInfo throws NameNotFoundException.
        PackageInfo info = label == null ? pm.getPackageInfo(pkg, PackageManager.GET_ACTIVITIES) : new PackageInfo();
        if (label != null) {
            info.packageName = pkg;
            info.versionName = "1.0";
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = pkg;
            info.applicationInfo.nonLocalizedLabel = label;
            info.applicationInfo.flags = ApplicationInfo.FLAG_INSTALLED;
            // Both source paths point at the same APK file.
            info.applicationInfo.sourceDir = info.applicationInfo.publicSourceDir = apk;
        }
        PackageStats stats = new PackageStats(pkg);
        stats.cacheSize = cacheSize;
        // The info is stored together with the stats; for a null label this attaches the stats to
        // the package already installed.
        shadow.addPackage(info, stats);
        if (launcher) {
            // The launcher activity is named pkg + ".Main" and is given a MAIN/LAUNCHER filter, so
            // launcher-intent queries list it.
            ComponentName main = new ComponentName(pkg, pkg + ".Main");
            shadow.addActivityIfNotPresent(main);
            IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
            filter.addCategory(Intent.CATEGORY_LAUNCHER);
            shadow.addIntentFilterForActivity(main, filter);
        }
    }
}
