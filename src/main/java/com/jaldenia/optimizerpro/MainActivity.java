/*
 * Drives the app's home dashboard: it fills cards with internal storage, RAM, CPU core count,
 * frequency and temperature readings, and offers quick toggles for Bluetooth, Wi-Fi, ringer mode,
 * brightness and a cycling screen timeout. onCreate binds every view and takes the first readings.
 * It then attaches listener objects built with this activity and registers the battery receiver
 * that onDestroy unregisters. Drawer and menu choices start another screen and finish this one.
 * Optimizing RAM compares current free memory with the baseline stored by the last RAM refresh
 * (freeMemBefore, or baselineFreeMb before Jelly Bean). Bar animations run on new threads handed
 * this activity and a target value.
 */
package com.jaldenia.optimizerpro;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.ActivityOptions;
import android.app.Dialog;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StatFs;
import android.provider.Settings;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.design.widget.Snackbar;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Field;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Text views for the CPU and RAM cards. In onCreate, cpuValue first gets the core count, then
     * the minimum frequency and then the maximum frequency are appended, in that order.
     */
    private TextView usedCpu, cpuValue, usedRam, ramValue;
    /**
     * Battery-estimate text views bound in onCreate and handed out through the get...View
     * accessors further down.
     */
    private TextView batteryCapacity,standby,phoneCall,mobileData,wifi,movies,music,internet;
    private TextView internalValue, usedInternal;
    /**
     * Dashboard cards; each one gets its own listener object holding this activity in onCreate.
     */
    private LinearLayout batteryCard, memoryCard, cacheCard, appCard, cpuCard, systemCard;
    /**
     * Quick-toggle icons come as on/off pairs, a three-way ringer set and six screen-timeout
     * steps. In every place that updates a group, exactly one icon is made VISIBLE and the rest
     * INVISIBLE.
     */
    private ImageView bluetoothOnIcon, bluetoothOffIcon, wifiOnIcon, wifiOffIcon,
            soundIcon, muteIcon, vibrateIcon, brightnessIcon,
            sec15Icon, sec30Icon, min1Icon, min2Icon, min10Icon, min30Icon;
    /**
     * Package-private, so classes in this package that are given this activity can reach these
     * views.
     */
    TextView percentInternal, percentRam, percentCpu;
    TextView boostedRam;
    private Button optimizeButton, rate5Button, laterButton;
    /**
     * Whether the share sub-buttons are shown; onBackPressed collapses them and resets this to
     * false.
     */
    Boolean fabExpanded = false;
    /**
     * Only ramBar gets an explicit null. Both bars are looked up again by id each time the RAM or
     * storage figures are refreshed.
     */
    ProgressBar internalBar, ramBar = null;
    FloatingActionButton shareFab, crossFab, facebookFab, whatsappFab;
    Animation fabOpenAnim, fabCloseAnim, rotateClockwiseAnim, rotateAnticlockwiseAnim, fadeIn, fadeOut;
    /**
     * Last value shown on each bar, in percent; cpuProgress holds whole degrees Celsius on a 0–100
     * bar. The refresh methods compare it with the new target to choose a rising or a falling
     * animation, and ramBoostProgress is reset to 0 before each optimize.
     */
    int internalProgress = 0, ramBoostProgress = 0, ramProgress = 0, cpuProgress = 0;
    /**
     * Free RAM in MB recorded by updateRamInfo. optimizeRam subtracts it from the current free RAM
     * to get the amount freed, so it stays 0 until a refresh has run.
     */
    long freeMemBefore;
    /**
     * Pre-Jelly Bean counterpart of freeMemBefore: free RAM in MB stored by updateRamInfoLegacy
     * and subtracted in optimizeRamLegacy.
     */
    int baselineFreeMb;
    /**
     * Total RAM in kilobytes, parsed from the MemTotal line of /proc/meminfo. It is 0 until one of
     * the legacy methods has read it.
     */
    int totalMemKb;
    /**
     * Created with the no-argument constructor during construction, so it is bound to the main
     * thread's looper.
     */
    Handler handler = new Handler();
    /**
     * Registered for ACTION_BATTERY_CHANGED at the end of onCreate and unregistered in onDestroy;
     * the two calls must stay paired.
     */
    private BatteryReceiver batteryReceiver;
    /**
     * Result of the last readCpuTemperature call. It is true whenever the thermal-zone file
     * exists, even if reading that file failed.
     */
    boolean thermalAvailable = true;
    /**
     * Time in ms of the back press that showed the exit hint. While it is 0, the first press shows
     * the hint instead of exiting.
     */
    private long lastBackPress = 0L;
    /**
     * Last CPU temperature read, in whole degrees Celsius (millidegrees divided by 1000,
     * truncated).
     */
    int temperature;
    /**
     * Band label set by readCpuTemperature. It stays "NA", or keeps the previous band, when a
     * reading is 0 or below, or above 100.
     */
    String temperatureLevel = "NA";
    /**
     * Bound to the main looper like handler; onCreate posts the one-shot refresh task here.
     */
    final Handler delayHandler = new Handler();
    /**
     * Screen-off timeout in milliseconds read in onCreate; it defaults to 300000 when the setting
     * is absent.
     */
    int screenTimeout = 0;
    /**
     * Set by showBrightnessDialog together with contentResolver. They are fields rather than
     * locals, so they outlive that method and are reachable from the seek-bar listener, which is
     * given this activity.
     */
    Window window;
    ContentResolver contentResolver;
    /**
     * System brightness (0–255) used as the seek bar's start position. It keeps its earlier value,
     * 0 on first use, when the setting cannot be read.
     */
    int brightness;

    /**
     * Asks NotificationManager whether the user has granted this app Do Not Disturb policy access.
     * That API needs Android 6.0, hence the annotation; the only caller checks for Android 7.0 or
     * later first.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private boolean isNotificationPolicyGranted() {
        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        return notificationManager.isNotificationPolicyAccessGranted();
    }

    /**
     * On Android 7.0 or later, when policy access is missing, shows a hint and opens the system
     * access screen. It does not wait for the user, so the caller carries on at once; any
     * exception is only logged.
     */
    private void requestDndAccess() {

        //##checkDND Request
        try {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                if (!isNotificationPolicyGranted()) {
                    Toast.makeText(this, "Please enable \"Do Not Disturb access\" for this app",
                            Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(android.provider.Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS));
                }
            }
        } catch (SecurityException | NullPointerException ex) {
            Log.e("exception", "" + ex);
        } catch (RuntimeException ex) {
            Log.e("exception", "" + ex);
        } catch (Exception ex) {
            Log.e("exception", "" + ex);
        }
    }

    /**
     * Returns the view bound in onCreate; the result is null if called before onCreate has run.
     */
    public TextView getInternetView() {
        return internet;
    }


    /**
     * Swaps in custom icons for four items after inflation; returning true lets the menu show.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        menu.findItem(R.id.action_rateapp).setIcon(R.drawable.star_3);
        menu.findItem(R.id.menu_settings).setIcon(R.drawable.settings_icon_3);
        menu.findItem(R.id.action_whatsapp).setIcon(R.drawable.ws);
        menu.findItem(R.id.action_fb).setIcon(R.drawable.fo_logo);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Items are matched in order. Each handled item returns true, and an unmatched item falls
        // through to the superclass.
        int id = item.getItemId();
        // Each screen item starts its activity and then finishes this one. If starting throws in a
        // try branch, the exception is logged before finish runs, so this screen stays open.
        if (id == R.id.menu_settings) {
            // ActivityOptions.makeCustomAnimation exists only from API 16, so older versions start
            // the screen without the slide animation.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                startActivity(new Intent(this, OptionActivity.class));
                super.finish();
            } else {
                try {
                    Intent optionIntent = new Intent(this, OptionActivity.class);
                    ActivityOptions options = ActivityOptions.makeCustomAnimation(this, R.anim.slide_in_left, R.anim.slide_out_left);
                    startActivity(optionIntent, options.toBundle());
                    super.finish();
                } catch (Exception ex) {
                    Log.e("exception", "" + ex);
                }
            }
            return true;
        }
        if (id == R.id.menu_about) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                openActivity(AboutActivity.class);
                super.finish();
            } else {
                try {
                    Intent openAbout = new Intent(this, AboutActivity.class);
                    ActivityOptions options = ActivityOptions.makeCustomAnimation(this, R.anim.slide_in_left, R.anim.slide_out_left);
                    startActivity(openAbout, options.toBundle());
                    super.finish();
                } catch (Exception ex) {
                    Log.e("exception", "" + ex);
                }
            }
            return true;
        }

        if (id == R.id.menu_language) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                startActivity(new Intent(this, LocaleActivity.class));
                super.finish();
            } else {
                try {
                    Intent openLocale = new Intent(this, LocaleActivity.class);
                    ActivityOptions options = ActivityOptions.makeCustomAnimation(this, R.anim.slide_in_left, R.anim.slide_out_left);
                    startActivity(openLocale, options.toBundle());
                    super.finish();
                } catch (Exception ex) {
                    Log.e("exception", "" + ex);
                }
            }
            return true;
        }

        if (id == R.id.menu_more_app) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                openActivity(MoreActivity.class);
                super.finish();
            } else {
                try {
                    Intent openMore = new Intent(this, MoreActivity.class);
                    ActivityOptions options = ActivityOptions.makeCustomAnimation(this, R.anim.slide_in_left, R.anim.slide_out_left);
                    startActivity(openMore, options.toBundle());
                    super.finish();
                } catch (Exception ex) {
                    Log.e("exception", "" + ex);
                }
            }
            return true;
        }

        // Report launching catches the specific exception types separately, but every branch only
        // logs them, as the other items do.
        if (id == R.id.menu_report) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                try {
                    startActivity(new Intent(this, ReportActivity.class));
                    super.finish();
                } catch (SecurityException | NullPointerException ex) {
                    Log.e("exception", "" + ex);
                } catch (RuntimeException ex) {
                    Log.e("exception", "" + ex);
                } catch (Exception ex) {
                    Log.e("exception", "" + ex);
                }
            } else {
                try {
                    Intent openReport = new Intent(this, ReportActivity.class);
                    ActivityOptions options = ActivityOptions.makeCustomAnimation(this, R.anim.slide_in_left, R.anim.slide_out_left);
                    startActivity(openReport, options.toBundle());
                    super.finish();
                } catch (SecurityException | NullPointerException ex) {
                    Log.e("exception", "" + ex);
                } catch (RuntimeException ex) {
                    Log.e("exception", "" + ex);
                } catch (Exception ex) {
                    Log.e("exception", "" + ex);
                }
            }
            return true;
        }
        // Exit asks for confirmation first. Both buttons share exitListener, so OK and Cancel can
        // be told apart only by the button id its onClick receives.
        if (id == R.id.menu_exit) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(getString(R.string.exitSure));
            builder.setPositiveButton(getString(R.string.btnOk), exitListener);
            builder.setNegativeButton(getString(R.string.btnCancel), exitListener);
            builder.show();
            return true;
        }

        // Rate, WhatsApp and Facebook hand off to SocialLinks and leave this screen open.
        if (id == R.id.action_rateapp) {
            SocialLinks.rateApp(this);
            return true;
        }

        if (id == R.id.action_whatsapp) {
            SocialLinks.shareOnWhatsApp(this);
            return true;
        }

        if (id == R.id.action_fb) {
            SocialLinks.openFacebookPage(this);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.

        int id = item.getItemId();

        // Home only closes the drawer and returns at once.
        if (id == R.id.nav_home) {
            DrawerLayout drawer = findViewById(R.id.drawer_layout);
            drawer.closeDrawer(GravityCompat.START);
            return true;
        } else if (id == R.id.nav_memory) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                openActivity(MemoryActivity.class);
                super.finish();
            } else {
                try {
                    Intent openOptimizer = new Intent(this, MemoryActivity.class);
                    ActivityOptions options = ActivityOptions.makeCustomAnimation(this, R.anim.slide_in_left, R.anim.slide_out_left);
                    startActivity(openOptimizer, options.toBundle());
                    super.finish();
                } catch (Exception ex) {
                    Log.e("exception", "" + ex);
                }
            }
        } else if (id == R.id.nav_cache) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                openActivity(CacheActivity.class);
                super.finish();
            } else {
                try {
                    Intent openBooster = new Intent(this, CacheActivity.class);
                    ActivityOptions options = ActivityOptions.makeCustomAnimation(this, R.anim.slide_in_left, R.anim.slide_out_left);
                    startActivity(openBooster, options.toBundle());
                    super.finish();
                } catch (Exception ex) {
                    Log.e("exception", "" + ex);
                }
            }
        } else if (id == R.id.nav_app) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                openActivity(AppActivity.class);
                super.finish();
            } else {
                try {
                    Intent openCleaner = new Intent(this, AppActivity.class);
                    ActivityOptions options = ActivityOptions.makeCustomAnimation(this, R.anim.slide_in_left, R.anim.slide_out_left);
                    startActivity(openCleaner, options.toBundle());
                    super.finish();
                } catch (Exception ex) {
                    Log.e("exception", "" + ex);
                }
            }
        } else if (id == R.id.nav_cpu) {
            // The CPU screen opens only when the thermal-zone file exists. The check also
            // refreshes this screen's CPU bar and temperature text as a side effect.
            boolean avail = readCpuTemperature();
            if (!avail) {
                Toast.makeText(this, "Sorry!! CPU info Not Available",
                        Toast.LENGTH_SHORT).show();
            } else {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    openActivity(CPUActivity.class);
                    super.finish();
                } else {
                    try {
                        Intent openScanner = new Intent(this, CPUActivity.class);
                        ActivityOptions options = ActivityOptions.makeCustomAnimation(this, R.anim.slide_in_left, R.anim.slide_out_left);
                        startActivity(openScanner, options.toBundle());
                        super.finish();
                    } catch (Exception ex) {
                        Log.e("exception", "" + ex);
                    }
                }
            }
        } else if (id == R.id.nav_battery) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                openActivity(BatteryActivity.class);
                super.finish();
            } else {
                try {
                    Intent openBattery = new Intent(this, BatteryActivity.class);
                    ActivityOptions options = ActivityOptions.makeCustomAnimation(this, R.anim.slide_in_left, R.anim.slide_out_left);
                    startActivity(openBattery, options.toBundle());
                    super.finish();
                } catch (Exception ex) {
                    Log.e("exception", "" + ex);
                }
            }
        } else if (id == R.id.nav_system) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                openActivity(TabActivity.class);
                super.finish();
            } else {
                try {
                    Intent openSystem = new Intent(this, TabActivity.class);
                    ActivityOptions options = ActivityOptions.makeCustomAnimation(this, R.anim.slide_in_left, R.anim.slide_out_left);
                    startActivity(openSystem, options.toBundle());
                    super.finish();
                } catch (Exception ex) {
                    Log.e("exception", "" + ex);
                }
            }
        } else if (id == R.id.nav_language) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                try {
                    startActivity(new Intent(this, LocaleActivity.class));
                    super.finish();
                } catch (SecurityException | NullPointerException ex) {
                    Log.e("exception", "" + ex);
                } catch (RuntimeException ex) {
                    Log.e("exception", "" + ex);
                } catch (Exception ex) {
                    Log.e("exception", "" + ex);
                }
            } else {
                try {
                    Intent menuLocale = new Intent(this, LocaleActivity.class);
                    ActivityOptions options = ActivityOptions.makeCustomAnimation(this, R.anim.slide_in_left, R.anim.slide_out_left);
                    startActivity(menuLocale, options.toBundle());
                    super.finish();
                } catch (SecurityException | NullPointerException ex) {
                    Log.e("exception", "" + ex);
                } catch (RuntimeException ex) {
                    Log.e("exception", "" + ex);
                } catch (Exception ex) {
                    Log.e("exception", "" + ex);
                }
            }
        } else if (id == R.id.nav_more) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                openActivity(MoreActivity.class);
                super.finish();
            } else {
                try {
                    Intent moreApp = new Intent(this, MoreActivity.class);
                    ActivityOptions options = ActivityOptions.makeCustomAnimation(this, R.anim.slide_in_left, R.anim.slide_out_left);
                    startActivity(moreApp, options.toBundle());
                    super.finish();
                } catch (Exception ex) {
                    Log.e("exception", "" + ex);
                }
            }
        } else if (id == R.id.nav_about) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                openActivity(AboutActivity.class);
                super.finish();
            } else {
                try {
                    Intent openAbout = new Intent(this, AboutActivity.class);
                    ActivityOptions options = ActivityOptions.makeCustomAnimation(this, R.anim.slide_in_left, R.anim.slide_out_left);
                    startActivity(openAbout, options.toBundle());
                    super.finish();
                } catch (Exception ex) {
                    Log.e("exception", "" + ex);
                }
            }
        } else if (id == R.id.nav_share) {
            // Share and like hand off to SocialLinks without leaving this screen; the drawer still
            // closes below.
            SocialLinks.shareOnWhatsApp(this);
        } else if (id == R.id.nav_like) {
            SocialLinks.rateApp(this);
        } else if (id == R.id.nav_report) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                try {
                    startActivity(new Intent(this, ReportActivity.class));
                    super.finish();

                } catch (SecurityException | NullPointerException ex) {
                    Log.e("exception", "" + ex);
                } catch (RuntimeException ex) {
                    Log.e("exception", "" + ex);
                } catch (Exception ex) {
                    Log.e("exception", "" + ex);
                }
            } else {
                try {
                    Intent openReport = new Intent(this, ReportActivity.class);
                    ActivityOptions options = ActivityOptions.makeCustomAnimation(this, R.anim.slide_in_left, R.anim.slide_out_left);
                    startActivity(openReport, options.toBundle());
                    super.finish();
                } catch (SecurityException | NullPointerException ex) {
                    Log.e("exception", "" + ex);
                } catch (RuntimeException ex) {
                    Log.e("exception", "" + ex);
                } catch (Exception ex) {
                    Log.e("exception", "" + ex);
                }
            }
        } else if (id == R.id.nav_exit) {
            // Same confirmation dialog and shared listener as the options-menu Exit item.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(getString(R.string.exitSure));
            builder.setPositiveButton(getString(R.string.btnOk), exitListener);
            builder.setNegativeButton(getString(R.string.btnCancel), exitListener);
            builder.show();
        }

        // Every branch except home reaches this point, so the drawer closes even when a screen
        // fails to start or CPU info is unavailable.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Starts the given activity with no transition and finishes this one. The menu and drawer use
     * this path below Jelly Bean for most of their items.
     */
    void openActivity(Class activityClass) {
        Intent intent = new Intent();
        intent.setClass(this, activityClass);
        startActivity(intent);
        finish();
    }

    @Override
    public void onBackPressed() {

        // Handling runs in a fixed order: collapse the share buttons if they are open, then close
        // the drawer if it is open, otherwise apply the double-press exit rule.
        CoordinatorLayout coordinatorLayout = findViewById(R.id.coordinatorLayout);
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // This block does not return, so the same press still goes on to close the drawer or count
        // toward exit. shareFab gets the open animation back while the other buttons play the
        // close animation.
        if (fabExpanded) {
            facebookFab.startAnimation(fabCloseAnim);
            whatsappFab.startAnimation(fabCloseAnim);
            shareFab.startAnimation(fabOpenAnim);
            crossFab.startAnimation(fabCloseAnim);
            fabExpanded = false;
        }
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else if (this.lastBackPress < System.currentTimeMillis() - 4000L) {
            this.lastBackPress = System.currentTimeMillis();
            Snackbar snackbar = Snackbar
                    .make(coordinatorLayout, getString(R.string.tapExit),
                            Snackbar.LENGTH_LONG);
            // The action has no listener, so the snackbar works as a plain hint.
            snackbar.setAction("Action", null)
                    .show();
        } else {
            Toast.makeText(this, getString(R.string.thanksExit), Toast.LENGTH_SHORT).show();
            // Only this branch calls the superclass, which finishes the activity; onDestroy then
            // clears the cache.
            super.onBackPressed();
        }
    }

    // Formats a size given in kilobytes
    public static String formatSize(long v) {
        // Picks the largest unit whose value is strictly above 1 and prints it with two decimals.
        // Example: 1063168 KB is 1038.25 MB and 1.0139 GB, so the result is "1.01 GB". Exactly
        // 1024 KB is 1.0 MB, which is not above 1, so it prints "1024.00 KB". Inputs of 1 or less,
        // including 0 and negatives, return null.
        double kb = v;
        double mb = kb / 1024.0;
        double gb = mb / 1024.0;
        double tb = gb / 1024.0;

        // DecimalFormat rounds half-even and uses the default locale's symbols, so the decimal
        // separator may be a comma.
        DecimalFormat df = new DecimalFormat("0.00");
        String value;
        String unit;
        if (tb > 1) {
            value = df.format(tb);
            unit = " TB";
        } else if (gb > 1) {
            value = df.format(gb);
            unit = " GB";
        } else if (mb > 1) {
            value = df.format(mb);
            unit = " MB";
        } else if (kb > 1) {
            value = df.format(kb);
            unit = " KB";
        } else {
            return null;
        }
        return value.concat(unit);
    }

    /**
     * Deletes depth-first: children first, then the directory itself, because File.delete cannot
     * remove a non-empty directory. It returns false at the first entry that fails and leaves
     * later entries in place. A null argument, or a path that is neither a file nor a directory,
     * also gives false.
     */
    public static boolean deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory == null)
            return false;

        if (fileOrDirectory.isDirectory()) {
            // File.list gives null if the directory cannot be listed, and the loop then throws
            // NullPointerException; clearAppCache catches and logs it.
            String[] entries = fileOrDirectory.list();
            for (int index = 0; index < entries.length; index++) {
                if (!deleteRecursive(new File(fileOrDirectory, entries[index])))
                    return false;
            }
            return fileOrDirectory.delete();
        } else if (fileOrDirectory.isFile()) {
            return fileOrDirectory.delete();
        } else
            return false;
    }

    /**
     * Removes this app's cache directory from getCacheDir, contents first. A partial delete is
     * ignored and exceptions are logged. onDestroy calls this, so it runs each time this activity
     * is destroyed, including when navigation finishes it.
     */
    public static void clearAppCache(Context context) {
        try {
            File dir = context.getCacheDir();
            deleteRecursive(dir);
        } catch (ActivityNotFoundException | SecurityException | NullPointerException ex) {
            Log.e("exception", "" + ex);
        } catch (Exception ex) {
            Log.e("exception", "" + ex);
        }
    }

    /**
     * Takes bytes, walks the dividers from TB down and formats with the first divider the size
     * reaches. Example: 1536 is below 1048576 but at least 1024, so it gives "1.5 KB"; 800 gives
     * "800.0 B". Every size of 1 or more reaches the divider 1, so the loop always returns before
     * the final null.
     */
    public static String formatSizeUnits(long size) {
        long[] dividers = new long[]{
                1024L * 1024L * 1024L * 1024L, // 1024^4 for TB
                1024L * 1024L * 1024L, // 1024^3 for GB
                1024L * 1024L, // 1024^2 for MB
                1024,
                1
        };

        String[] units = new String[]{
                "TB",
                "GB",
                "MB",
                "KB",
                "B"
        };
        // updateStorageInfo hits this when used space is 0; its IllegalArgumentException catch
        // then skips the text updates that follow.
        if (size < 1) {
            throw new IllegalArgumentException("Invalid file size: " + size);
        }

        for (int i = 0; i < dividers.length; i++) {
            final long divider = dividers[i];
            if (size >= divider) {
                return formatValueWithUnit(size, divider, units[i]);
            }
        }

        return null;
    }

    /**
     * Formats with one decimal through String.format, which follows the default locale, so 1.5 may
     * print as "1,5". A divider of 1 leaves the value unchanged.
     */
    private static String formatValueWithUnit(long value, long divider, String unit) {
        double resultValue = value;
        if (divider > 1) {
            resultValue = (double) value / divider;
        }
        return String.format("%.1f %s", resultValue, unit);
    }

    /**
     * Built during construction, before onCreate. The options-menu and drawer Exit dialogs share
     * this one instance.
     */
    DialogInterface.OnClickListener exitListener =
            new ExitDialogListener3(this);

    // >>>>>>>>>>>>>>>>>>>>>>>>>>>> On Create of Main Activity <<<<<<<<<<<<<<<<<<<<<<<<<<<<<

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Inflation errors, including OutOfMemoryError, are logged here instead of being thrown,
        // and the method goes on to the view lookups below.
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_main);
        } catch (OutOfMemoryError | NullPointerException | IllegalStateException | SecurityException e) {
            Log.e("exception", e + "");
        } catch (RuntimeException e) {
            Log.e("exception", e + "");
        } catch (Exception e) {
            Log.e("exception", e + "");
        } catch (Throwable e) {
            Log.e("exception", "" + e);
            e.printStackTrace();
        }

        // Every view used later is bound here first; the refresh methods called further down write
        // into these fields.
        internalValue = findViewById(R.id.textInternalValue);
        percentInternal = findViewById(R.id.textPercentInt);
        usedInternal = findViewById(R.id.textUsedInt);
        ramValue = findViewById(R.id.textRamValue);
        percentRam = findViewById(R.id.textPercentRam);
        usedRam = findViewById(R.id.textUsedRam);
        percentCpu = findViewById(R.id.textPercentCpu);
        usedCpu = findViewById(R.id.textUsedCpu);
        cpuValue = findViewById(R.id.textCpuValue);

        batteryCapacity = findViewById(R.id.textViewBatteryCapacityVal);
        standby = findViewById(R.id.textStandby);
        phoneCall = findViewById(R.id.textPhoneCall);
        mobileData = findViewById(R.id.textMobileData);
        wifi = findViewById(R.id.textWifi);
        movies = findViewById(R.id.textMovies);
        music = findViewById(R.id.textMusic);
        internet = findViewById(R.id.textInternet);

        memoryCard = findViewById(R.id.linearLayout6);
        cacheCard = findViewById(R.id.linearLayout7);
        appCard = findViewById(R.id.linearLayout8);
        cpuCard = findViewById(R.id.linearLayout9);
        batteryCard = findViewById(R.id.linearLayout10);
        systemCard = findViewById(R.id.linearLayout11);
        optimizeButton = findViewById(R.id.btnOptimize);
        brightnessIcon = findViewById(R.id.imageBrightness);
        bluetoothOnIcon = findViewById(R.id.imageBluetoothOn);
        bluetoothOffIcon = findViewById(R.id.imageBluetoothOff);
        wifiOnIcon = findViewById(R.id.imageWiFiOn);
        wifiOffIcon = findViewById(R.id.imageWiFiOff);
        soundIcon = findViewById(R.id.imageSound);
        muteIcon = findViewById(R.id.imageMute);
        vibrateIcon = findViewById(R.id.imageVibrate);
        sec15Icon = findViewById(R.id.sec15);
        sec30Icon = findViewById(R.id.sec30);
        min1Icon = findViewById(R.id.min1);
        min2Icon = findViewById(R.id.min2);
        min10Icon = findViewById(R.id.min10);
        min30Icon = findViewById(R.id.min30);
        shareFab = findViewById(R.id.fabshare);
        crossFab = findViewById(R.id.fabcross);
        facebookFab = findViewById(R.id.fab_fb);
        whatsappFab = findViewById(R.id.fab_whatsapp);
        // Loaded once through the application context and reused for all the floating buttons.
        fabOpenAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fab_open);
        fabCloseAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fab_close);
        rotateClockwiseAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate_clockwise);
        rotateAnticlockwiseAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate_anticlockwise);
        fadeIn = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in);
        fadeOut = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_out);

        // Built here but registered only at the very end of onCreate.
        batteryReceiver = new BatteryReceiver(this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        // A null toolbar skips the action-bar setup. The reflection block below then throws
        // NullPointerException on toolbar.getClass(), which is caught and logged.
        if (toolbar != null) {
            toolbar.setTitle(getString(R.string.app_name));
            setSupportActionBar(toolbar);
        }

        // Make the toolbar title scroll as a marquee
        try {
            // Reads Toolbar's private title field by name to turn the title into a repeating
            // marquee. If no field of that name exists, NoSuchFieldException is swallowed and the
            // title keeps its normal ellipsis.
            Field mTitleTextViewField = toolbar.getClass().getDeclaredField("mTitleTextView");
            mTitleTextViewField.setAccessible(true);
            TextView mTitleTextView = (TextView) mTitleTextViewField.get(toolbar);
            mTitleTextView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            mTitleTextView.setFocusable(true);
            mTitleTextView.setFocusableInTouchMode(true);
            // Marquee scrolling runs only while the view is focused and selected, so both are set
            // here; a repeat limit of -1 repeats without end.
            mTitleTextView.requestFocus();
            mTitleTextView.setSingleLine(true);
            mTitleTextView.setSelected(true);
            mTitleTextView.setMarqueeRepeatLimit(-1);
            mTitleTextView.setText(getString(R.string.app_name));
        } catch (NoSuchFieldException ex) {

        } catch (IllegalAccessException ex) {

        } catch (SecurityException | NullPointerException ex) {
            Log.e("exception", "" + ex);
        } catch (RuntimeException ex) {
            Log.e("exception", "" + ex);
        } catch (Exception ex) {
            Log.e("exception", "" + ex);
        }

        shareFab.startAnimation(fabOpenAnim);

        // The share and cross buttons use the same listener class, each with its own instance.
        shareFab.setOnClickListener(new MainMenuToggleListener(this));

        crossFab.setOnClickListener(new MainMenuToggleListener(this));

        whatsappFab.setOnClickListener(new MainActivityClickListener(this));

        facebookFab.setOnClickListener(new MainActivityToggleListener(this));

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // Links the drawer to the toolbar's navigation button; syncState makes the indicator match
        // the drawer's starting state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // The CPU text is built in three steps whose order matters: the cores label with the count
        // and a newline, then core 0's minimum with a dash, then the last core's maximum with "
        // MHz". With 4 cores at 300000 and 1800000 kHz it ends in "300-1800 MHz".
        int cpuCores = getCoreCount();

        cpuValue.setText(getString(R.string.cores) + cpuCores + "\n");

        updateStorageInfo();

        showCpuMinFreq();

        showCpuMaxFreq();

        // Runs once on the main thread one second after start-up; nothing in this class posts it
        // again.
        delayHandler.postDelayed(new MainActivityRefreshTask(this), 1000);

        memoryCard.setOnClickListener(new MemoryOpenListener(this));

        cacheCard.setOnClickListener(new CacheNavListener(this));

        appCard.setOnClickListener(new AppNavListener(this));

        cpuCard.setOnClickListener(new CpuNavListener(this));

        batteryCard.setOnClickListener(new BatteryNavListener(this));

        systemCard.setOnClickListener(new SystemNavListener(this));

        optimizeButton.setOnClickListener(new OptimizeClickListener(this));

        // ****************************************************************
        // Initializing wifi, bluetooth and sound

        // Initializing Bluetooth

        try {
            // getDefaultAdapter returns null on devices without Bluetooth. isEnabled then throws
            // NullPointerException, which is logged, and both icons stay as the layout set them.
            BluetoothAdapter bluetoothAdapter;
            bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

            boolean isBluetoothEnabled = bluetoothAdapter.isEnabled();

            // The else-if tests the opposite condition, so the two branches cover every case and
            // exactly one icon ends up visible.
            if (!isBluetoothEnabled) {
                bluetoothOnIcon.setVisibility(View.INVISIBLE);
                bluetoothOffIcon.setVisibility(View.VISIBLE);
                bluetoothOffIcon.setImageResource(R.drawable.blutooth_off);
            } else if (isBluetoothEnabled) {
                bluetoothOffIcon.setVisibility(View.INVISIBLE);
                bluetoothOnIcon.setVisibility(View.VISIBLE);
                bluetoothOnIcon.setImageResource(R.drawable.blutooth_on);
            }
        } catch (SecurityException | NullPointerException ex) {
            Log.e("exception", "" + ex);
        } catch (RuntimeException ex) {
            Log.e("exception", "" + ex);
        } catch (Exception ex) {
            Log.e("exception", "" + ex);
        }

        // Initializing WiFi state

        try {
            // The Wi-Fi service comes from the application context; the icon pair mirrors the
            // current state the same way as the Bluetooth pair.
            Context context = getApplication().getApplicationContext();
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);

            boolean isWifiEnabled = wifiManager.isWifiEnabled();

            if (!isWifiEnabled) {
                wifiOnIcon.setVisibility(View.INVISIBLE);
                wifiOffIcon.setVisibility(View.VISIBLE);
                wifiOffIcon.setImageResource(R.drawable.wifi_off);
            } else if (isWifiEnabled) {
                wifiOffIcon.setVisibility(View.INVISIBLE);
                wifiOnIcon.setVisibility(View.VISIBLE);
                wifiOnIcon.setImageResource(R.drawable.wifi_on);
            }
        } catch (SecurityException | NullPointerException ex) {
            Log.e("exception", "" + ex);
        } catch (RuntimeException ex) {
            Log.e("exception", "" + ex);
        } catch (Exception ex) {
            Log.e("exception", "" + ex);
        }

        // Initializing Sound status

        try {
            AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            // getRingerMode returns one of the three modes handled below. Each case shows its own
            // icon and hides the other two.
            int ringermode = audioManager.getRingerMode();

            switch (ringermode) {
                case AudioManager.RINGER_MODE_SILENT: {
                    soundIcon.setVisibility(View.INVISIBLE);
                    vibrateIcon.setVisibility(View.INVISIBLE);
                    muteIcon.setVisibility(View.VISIBLE);
                    muteIcon.setImageResource(R.drawable.sound_mute1);
                }
                break;
                case AudioManager.RINGER_MODE_VIBRATE: {
                    soundIcon.setVisibility(View.INVISIBLE);
                    muteIcon.setVisibility(View.INVISIBLE);
                    vibrateIcon.setVisibility(View.VISIBLE);
                    vibrateIcon.setImageResource(R.drawable.sound_vibrate1);
                }
                break;
                case AudioManager.RINGER_MODE_NORMAL: {
                    vibrateIcon.setVisibility(View.INVISIBLE);
                    muteIcon.setVisibility(View.INVISIBLE);
                    soundIcon.setVisibility(View.VISIBLE);
                    soundIcon.setImageResource(R.drawable.sound_on2);
                }
                break;
            }
        } catch (SecurityException | NullPointerException ex) {
            Log.e("exception", "" + ex);
        } catch (RuntimeException ex) {
            Log.e("exception", "" + ex);
        } catch (Exception ex) {
            Log.e("exception", "" + ex);
        }

        // initializing Screen Timeout
        try {
            // Read in milliseconds, with 300000 when the key is missing; only the six step values
            // have a matching icon.
            screenTimeout = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 300000);
            switch (screenTimeout) {
                case 15000:
                    sec30Icon.setVisibility(View.INVISIBLE);
                    min1Icon.setVisibility(View.INVISIBLE);
                    min2Icon.setVisibility(View.INVISIBLE);
                    min10Icon.setVisibility(View.INVISIBLE);
                    min30Icon.setVisibility(View.INVISIBLE);
                    sec15Icon.setVisibility(View.VISIBLE);
                    sec15Icon.setImageResource(R.drawable.ss15);
                    break;
                case 30000:
                    sec15Icon.setVisibility(View.INVISIBLE);
                    min1Icon.setVisibility(View.INVISIBLE);
                    min2Icon.setVisibility(View.INVISIBLE);
                    min10Icon.setVisibility(View.INVISIBLE);
                    min30Icon.setVisibility(View.INVISIBLE);
                    sec30Icon.setVisibility(View.VISIBLE);
                    sec30Icon.setImageResource(R.drawable.ss30);
                    break;
                case 60000:
                    sec15Icon.setVisibility(View.INVISIBLE);
                    sec30Icon.setVisibility(View.INVISIBLE);
                    min2Icon.setVisibility(View.INVISIBLE);
                    min10Icon.setVisibility(View.INVISIBLE);
                    min30Icon.setVisibility(View.INVISIBLE);
                    min1Icon.setVisibility(View.VISIBLE);
                    min1Icon.setImageResource(R.drawable.mm1);
                    break;
                case 120000:
                    sec15Icon.setVisibility(View.INVISIBLE);
                    sec30Icon.setVisibility(View.INVISIBLE);
                    min1Icon.setVisibility(View.INVISIBLE);
                    min10Icon.setVisibility(View.INVISIBLE);
                    min30Icon.setVisibility(View.INVISIBLE);
                    min2Icon.setVisibility(View.VISIBLE);
                    min2Icon.setImageResource(R.drawable.mm2);
                    break;
                case 600000:
                    sec15Icon.setVisibility(View.INVISIBLE);
                    sec30Icon.setVisibility(View.INVISIBLE);
                    min1Icon.setVisibility(View.INVISIBLE);
                    min2Icon.setVisibility(View.INVISIBLE);
                    min30Icon.setVisibility(View.INVISIBLE);
                    min10Icon.setVisibility(View.VISIBLE);
                    min10Icon.setImageResource(R.drawable.mm10);
                    break;
                case 1800000:
                    sec15Icon.setVisibility(View.INVISIBLE);
                    sec30Icon.setVisibility(View.INVISIBLE);
                    min1Icon.setVisibility(View.INVISIBLE);
                    min2Icon.setVisibility(View.INVISIBLE);
                    min10Icon.setVisibility(View.INVISIBLE);
                    min30Icon.setVisibility(View.VISIBLE);
                    min30Icon.setImageResource(R.drawable.mm30);
                    break;
                // Any timeout outside the six steps, including the 300000 default for a missing
                // value, is shown as 15 s; the device setting is left as it is.
                default:
                    sec30Icon.setVisibility(View.INVISIBLE);
                    min1Icon.setVisibility(View.INVISIBLE);
                    min2Icon.setVisibility(View.INVISIBLE);
                    min10Icon.setVisibility(View.INVISIBLE);
                    min30Icon.setVisibility(View.INVISIBLE);
                    sec15Icon.setVisibility(View.VISIBLE);
                    sec15Icon.setImageResource(R.drawable.ss15);
                    break;
            }
        } catch (SecurityException | NullPointerException ex) {
            Log.e("exception", "" + ex);
        } catch (RuntimeException ex) {
            Log.e("exception", "" + ex);
        } catch (Exception ex) {
            Log.e("exception", "" + ex);
        }

        // *******************************************************************
        // ------------------WiFi Click Listener
        // *******************************************************************
        wifiOffIcon.setOnClickListener(new WifiClickListener(this));

        // The on and off icon of each toggle get different listener classes, each holding this
        // activity.
        wifiOnIcon.setOnClickListener(new MainWiFiClickListener(this));

        // ------------------- Bluetooth Click Listener------------------------

        bluetoothOnIcon.setOnClickListener(new MainBluetoothClickListener(this));

        bluetoothOffIcon.setOnClickListener(new MainBluetoothAltClickListener(this));

        brightnessIcon.setOnClickListener(new MainActionClickListener(this));

        // *******************************************************************
        // ------------------Screen Timeout Click Listener
        // *******************************************************************

        sec15Icon.setOnClickListener(new MainTimer15Listener(this));

        // Each timeout step icon gets its own listener class, one per step.
        sec30Icon.setOnClickListener(new MainTimer30Listener(this));

        min1Icon.setOnClickListener(new MainTimer60Listener(this));

        min2Icon.setOnClickListener(new MainTimer120Listener(this));

        min10Icon.setOnClickListener(new MainDelay600Listener(this));

        min30Icon.setOnClickListener(new MainDelay18000Listener(this));

        // *******************************************************************
        // -----------------Sound Click Listener
        // *******************************************************************
        soundIcon.setOnClickListener(new SoundToggleListener(this));

        // The three ringer icons also get separate listener classes; the mode each setter method
        // writes is noted at that method.
        vibrateIcon.setOnClickListener(new SoundVibrateClickListener2(this));

        muteIcon.setOnClickListener(new SoundMuteClickListener2(this));

        // *******************************************************************

        registerReceiver(batteryReceiver,
                new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

    }
    /**
     * Clears the cache, then unregisters the receiver. unregisterReceiver throws
     * IllegalArgumentException for a receiver that is not registered, so this relies on onCreate
     * having reached its last line.
     */
    @Override
    protected void onDestroy() {
        clearAppCache(this);
        unregisterReceiver(batteryReceiver);
        super.onDestroy();
    }

    /**
     * Accessors for the battery-estimate views bound in onCreate; they return null before then.
     */
    public TextView getBatteryCapacityView() {
        return batteryCapacity;
    }

    public TextView getStandbyView() {
        return standby;
    }

    public TextView getPhoneCallView() {
        return phoneCall;
    }

    public TextView getMobileDataView() {
        return mobileData;
    }

    public TextView getWifiView() {
        return wifi;
    }

    public TextView getMoviesView() {
        return movies;
    }

    public TextView getMusicView() {
        return music;
    }

    // >>>>>>>>>>>>>>>>>>>>>>>>>> Get CPU core count <<<<<<<<<<<<<<<<<<<<<<<<<<
    public int getCoreCount() {
        // Counts the entries of /sys/devices/system/cpu that CpuFileFilter accepts. listFiles
        // returns null when the directory cannot be read, and that or any other exception gives 1.
        // Each call rescans the directory.
        try {
            File dir = new File("/sys/devices/system/cpu/");
            File[] files = dir.listFiles(new CpuFileFilter());
            return files.length;
        } catch (Exception ex) {
            return 1;
        }
    }

    // >>>>>>>>>>>>>>>>>>>>>>> Update RAM Information <<<<<<<<<<<<<<<<<<<<<<<<<

    public void updateRamInfo() {

        // Below Jelly Bean this hands off to updateRamInfoLegacy, since MemoryInfo.totalMem needs
        // API 16.
        try {
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> procInfos = am.getRunningAppProcesses();

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                updateRamInfoLegacy();
            } else {
                am.getMemoryInfo(memoryInfo);

                // Bytes divided by 1048576 give whole megabytes, truncated. The free figure is
                // stored as the baseline that optimizeRam later compares against.
                long freeMemory = memoryInfo.availMem / 1048576L;
                freeMemBefore = freeMemory;
                long maxMemory = memoryInfo.totalMem / 1048576L;
                long occupiedMemory = maxMemory - freeMemory;
                ramBar = findViewById(R.id.ramBar);
                // The percentage uses long division before the float conversion, so it is
                // truncated. Example: total 3800 MB and free 1520 MB give occupied 2280, and
                // 228000 / 3800 = 60. A total of 0 would throw ArithmeticException, which the
                // catch below logs.
                final float ramTemp = (occupiedMemory * 100L) / maxMemory;
                int percentRamTemp = (int) ramTemp;
                ramBar.setVisibility(View.VISIBLE);
                ramBar.setMax(100);
                // A rising animation is chosen when the bar's last value is at or below the new
                // target, a falling one otherwise. Either task runs on its own new thread with
                // this activity and the target.
                if (ramProgress <= percentRamTemp) {
                    Thread t = new Thread(new ProgressUpTask(this, percentRamTemp));
                    t.start();
                } else {
                    Thread t = new Thread(new ProgressDownTask(this, percentRamTemp));
                    t.start();
                }
                usedRam.setText(occupiedMemory + " MB");
                ramValue.setText(getString(R.string.total) + maxMemory + " MB" + "\n" + getString(R.string.free)
                        + freeMemory + " MB");
            }
        } catch (ActivityNotFoundException | SecurityException | NullPointerException ex) {
            Log.e("exception", "" + ex);
        } catch (Exception ex) {
            Log.e("exception", "" + ex);
        }
    }

    /**
     * Measures how far free RAM has grown since the last updateRamInfo by subtracting
     * freeMemBefore from the current free MB. It then shows either a nothing-freed alert or the
     * boosted dialog. If no refresh has run, the baseline is 0 and all free RAM counts as freed.
     */
    public void optimizeRam() {
        ramBoostProgress = 0;
        try {
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                optimizeRamLegacy();
            } else {
                activityManager.getMemoryInfo(memoryInfo);
                long freeMemory = memoryInfo.availMem / 1048576L;
                long freedMemory = freeMemory - freeMemBefore;

                // Zero or negative growth shows the alert. Example: 1520 MB before and 1500 MB now
                // gives -20.
                if ((int) freedMemory <= 0) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setIcon(R.drawable.right);
                    builder.setTitle(getString(R.string.alert));
                    builder.setMessage(getString(R.string.msg_optimize));
                    builder.setPositiveButton(getString(R.string.btnOk), new DialogCancelListener(this));
                    builder.show();
                } else {
                    // Example: 1520 MB before and 1700 MB now gives 180, which is handed to the
                    // runnable on a new thread. The dialog's views are kept in fields, so they
                    // always refer to the most recent dialog.
                    final Dialog dialog = new Dialog(this);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.boosted_ram);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    boostedRam = dialog.findViewById(R.id.textBoostedRam);
                    rate5Button = dialog.findViewById(R.id.btnrate5);
                    laterButton = dialog.findViewById(R.id.btnlater);
                    Runnable runnable = new EndTimeLoopRunnable(this, freedMemory);
                    Thread thread = new Thread(runnable);
                    thread.start();

                    rate5Button.setOnClickListener(new MainRateAndDismissListener(this, dialog));
                    laterButton.setOnClickListener(new MainDismissClickListener(this, dialog));
                    dialog.show();
                }
            }
        } catch (ActivityNotFoundException | SecurityException | NullPointerException ex) {
            Log.e("exception", "" + ex);
        } catch (Exception ex) {
            Log.e("exception", "" + ex);
        }
    }

    // >>>>>>>>>>>>>>>>>>>>>>>>>>>>> Update RAM Information (Legacy) <<<<<<<<<<<<<<<<<<<<<<<<

    public void updateRamInfoLegacy() {
        // Pre-Jelly Bean path. Free RAM comes from ActivityManager in MB and total RAM from
        // /proc/meminfo in KB, so free MB is converted to KB before the two are combined.
        try {
            ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            activityManager.getMemoryInfo(memoryInfo);
            int availableMegs = (int) (memoryInfo.availMem / 1048576L);
            File file = new File("/proc/meminfo");

            if (file.exists()) {
                try {
                    BufferedReader readBuffer = new BufferedReader(new FileReader(file));
                    String line;
                    while ((line = readBuffer.readLine()) != null) {
                        if (line.contains("MemTotal")) {
                            // Parses a line such as "MemTotal:  1882368 kB": it cuts at " kB",
                            // keeps the text after the colon and strips the whitespace, leaving
                            // 1882368. The loop reads the whole file, so a later matching line
                            // would overwrite the value.
                            String splitRam = line.split(" kB")[0];
                            totalMemKb = Integer.parseInt(splitRam.substring(splitRam.indexOf(":") + 1, splitRam.length()).replaceAll("\\s", ""));
                        }
                    }
                    // Stores the baseline that optimizeRamLegacy subtracts from later readings.
                    baselineFreeMb = availableMegs;
                    // Example: 1882368 KB total and 800 MB free give 1882368 − 819200 = 1063168 KB
                    // used. That is 106316800 / 1882368 = 56 percent after truncation, and
                    // formatSize shows "1.01 GB". If MemTotal was never found, totalMemKb is 0 and
                    // the division throws ArithmeticException, which the outer catch logs.
                    long occMemSize = totalMemKb - (baselineFreeMb * 1024L);
                    ramBar = findViewById(R.id.ramBar);
                    final float ramPercentTemp = (occMemSize * 100L) / totalMemKb;
                    final int percentRamTemp = (int) ramPercentTemp;
                    ramBar.setVisibility(View.VISIBLE);
                    ramBar.setMax(100);

                    Thread t = null;
                    // Same up-or-down choice as in updateRamInfo, made with the legacy animation
                    // classes.
                    if (ramProgress <= percentRamTemp) {
                        t = new Thread(new ProgressAnimator(this, percentRamTemp));
                    } else {
                        t = new Thread(new MainCountdownRunnable(this, percentRamTemp));
                    }
                    t.start();
                    usedRam.setText(formatSize(occMemSize));
                    ramValue.setText(getString(R.string.total)
                            + formatSize(totalMemKb) + "\n" + getString(R.string.free)
                            + availableMegs + " MB");
                    readBuffer.close();
                } catch (IOException ex) {
                    Log.e("exception", "" + ex);
                }
            }
        } catch (ActivityNotFoundException | SecurityException | NullPointerException ex) {
            Log.e("exception", "" + ex);
        } catch (Exception ex) {
            Log.e("exception", "" + ex);
        }
    }

    /**
     * Legacy counterpart of optimizeRam: freed RAM is the current free MB minus baselineFreeMb
     * from the last legacy refresh. It rereads MemTotal into totalMemKb, though the decision below
     * uses only the two free figures.
     */
    public void optimizeRamLegacy() {
        ramBoostProgress = 0;
        try {
            ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
            activityManager.getMemoryInfo(mi);
            int availableMegs = (int) (mi.availMem / 1048576L);
            File file = new File("/proc/meminfo");

            if (file.exists()) {
                try {
                    BufferedReader readBuffer = new BufferedReader(new FileReader(file));
                    String line;
                    while ((line = readBuffer.readLine()) != null) {
                        if (line.contains("MemTotal")) {
                            String splitRam = line.split(" kB")[0];
                            totalMemKb = Integer.parseInt(splitRam.substring(splitRam.indexOf(":") + 1, splitRam.length()).replaceAll("\\s", ""));
                        }
                    }
                    int clearRam = availableMegs - baselineFreeMb;

                    if (clearRam <= 0) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        builder.setIcon(R.drawable.right);
                        builder.setTitle(getString(R.string.alert));
                        builder.setMessage(getString(R.string.msg_optimize));
                        builder.setPositiveButton(getString(R.string.btnOk), new DialogCancelListener(this));
                        builder.show();

                    } else {
                        // Unlike the newer path, this dialog does not request FEATURE_NO_TITLE
                        // before its content is set.
                        final Dialog dialog = new Dialog(this);
                        dialog.setContentView(R.layout.boosted_ram);
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        boostedRam = dialog.findViewById(R.id.textBoostedRam);
                        rate5Button = dialog.findViewById(R.id.btnrate5);
                        laterButton = dialog.findViewById(R.id.btnlater);
                        //Animate Ram text

                        Thread counterThread = new Thread(new MainCounterRunnable(this, clearRam));
                        // Starts the runnable holding the freed megabytes on its own thread before
                        // the dialog is shown.
                        counterThread.start();

                        //Handle Rate5 and Later button click
                        rate5Button.setOnClickListener(new MainRateAndDismissListener(this, dialog));
                        laterButton.setOnClickListener(new MainDismissClickListener(this, dialog));
                        dialog.show();
                    }
                    readBuffer.close();
                } catch (IOException ex) {
                    Log.e("exception", "" + ex);
                }
            }
        } catch (ActivityNotFoundException | SecurityException | NullPointerException ex) {
            Log.e("exception", "" + ex);
        } catch (Exception ex) {
            Log.e("exception", "" + ex);
        }
    }

    // >>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>> CPU Information <<<<<<<<<<<<<<<<<<<<<<<<<<<<<<
    public void showCpuMaxFreq() {
        // Reads each core's cpuinfo_max_freq in kHz and converts it to MHz by integer division by
        // 1000, so 1800000 becomes 1800. Only the highest-numbered core's value is appended,
        // followed by " MHz". A missing file is skipped. A non-numeric line throws
        // NumberFormatException, which ends the whole loop through the outer catch.
        try {
            int coreCount = getCoreCount();
            String line;
            String[] cpuFreq = new String[coreCount];
            String[] maxcoreFreqFiles = new String[coreCount];
            // getCoreCount runs again on every pass and rescans the directory; the arrays were
            // sized from the first call.
            for (int i = 0; i < getCoreCount(); i++) {
                maxcoreFreqFiles[i] = "/sys/devices/system/cpu/cpu" + String.valueOf(i) + "/cpufreq/cpuinfo_max_freq";
                File fCpuFreq = new File(maxcoreFreqFiles[i]);
                if (fCpuFreq.exists()) {
                    try {
                        String maxMHz;
                        BufferedReader reader = new BufferedReader(new FileReader(new File(maxcoreFreqFiles[i])));
                        while ((line = reader.readLine()) != null) {
                            cpuFreq[i] = line;
                            maxMHz = String.valueOf(Integer.valueOf(cpuFreq[i]) / 1000);
                            if (i == (getCoreCount() - 1)) {
                                cpuValue.append(maxMHz + " MHz");
                            }
                        }
                        reader.close();
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                }
            }
        } catch (ActivityNotFoundException | SecurityException | NullPointerException ex) {
            Log.e("exception", "" + ex);
        } catch (Exception ex) {
            Log.e("exception", "" + ex);
        }
    }

    /**
     * Same scan over cpuinfo_min_freq, but only core 0's value is appended, followed by a dash.
     * This is why onCreate calls this method before showCpuMaxFreq.
     */
    public void showCpuMinFreq() {
        try {
            int coreCount = getCoreCount();
            String line;
            String[] cpuFreq = new String[coreCount];
            String[] mincoreFreqFiles = new String[coreCount];
            for (int i = 0; i < getCoreCount(); i++) {
                mincoreFreqFiles[i] = "/sys/devices/system/cpu/cpu" + String.valueOf(i) + "/cpufreq/cpuinfo_min_freq";
                File fCpuFreq = new File(mincoreFreqFiles[i]);
                if (fCpuFreq.exists()) {
                    try {
                        String minMHz;
                        BufferedReader reader = new BufferedReader(new FileReader(new File(mincoreFreqFiles[i])));
                        while ((line = reader.readLine()) != null) {
                            cpuFreq[i] = line;
                            minMHz = String.valueOf(Integer.valueOf(cpuFreq[i]) / 1000);
                            if (i == 0) {
                                cpuValue.append(minMHz + "-");
                            }
                        }
                        reader.close();
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                }
            }
        } catch (ActivityNotFoundException | SecurityException | NullPointerException ex) {
            Log.e("exception", "" + ex);
        } catch (Exception ex) {
            Log.e("exception", "" + ex);
        }
    }

    // >>> updating cpu temperature
    public boolean readCpuTemperature() {
        // Reads thermal_zone0 in millidegrees Celsius. The last line read wins, and integer
        // division truncates, so 45600 becomes 45.
        File thermalFile = new File("/sys/devices/virtual/thermal/thermal_zone0/temp");
        if (thermalFile.exists()) {
            try {
                String line;
                BufferedReader reader = new BufferedReader(new FileReader("/sys/devices/virtual/thermal/thermal_zone0/temp"));
                while ((line = reader.readLine()) != null) {
                    temperature = Integer.parseInt(line) / 1000;
                }
                final ProgressBar tempBar = findViewById(R.id.cpuBar);
                tempBar.setProgress(cpuProgress);
                tempBar.setMax(100);
                int temp;
                // Bands: 1–40 Normal, 41–60 Medium, 61–80 High, 81–100 Critical. Readings of 0 or
                // below, or above 100, leave temperatureLevel as it was. Every branch sets temp to
                // the same value, so only the label differs.
                if (temperature > 0 && temperature < 41) {
                    temperatureLevel = "Normal";
                    temp = temperature;
                } else if (temperature > 40 && temperature < 61) {
                    temperatureLevel = "Medium";
                    temp = temperature;
                } else if (temperature > 60 && temperature < 81) {
                    temperatureLevel = "High";
                    temp = temperature;
                } else if (temperature > 80 && temperature < 101) {
                    temperatureLevel = "Critical";
                    temp = temperature;
                } else
                    temp = temperature;

                // Uses float arithmetic: 45 °C gives 45 × 9 / 5 + 32 = 113.0 °F. The bar itself
                // stays in Celsius on a 0–100 scale.
                float fahrenheit = (((float) temp * 9.0f / 5.0f) + 32.0f);
                usedCpu.setText(String.format("%.1f", fahrenheit) + " \u00b0F");

                Thread t = null;
                // The bar rises when its last value is at or below the new temperature and falls
                // otherwise. The bar is passed to the task along with this activity.
                if (cpuProgress <= temp) {
                    t = new Thread(new MainTemperatureLoop(this, temp, tempBar));
                } else {
                    t = new Thread(new MainTemperatureCooldown(this, temp, tempBar));
                }
                t.start();
                reader.close();
            } catch (ActivityNotFoundException | SecurityException | NullPointerException ex) {
                Log.e("exception", "" + ex);
            } catch (Exception ex) {
                Log.e("exception", "" + ex);
            }
            // Set whenever the file exists, even if parsing failed and was logged, so callers get
            // true for an unreadable zone.
            thermalAvailable = true;
        } else {
            thermalAvailable = false;
        }
        return thermalAvailable;
    }

    // >>>>>>>>>>>>>>> Toggle Blutooth <<<<<<<<<<<<<<

    public void setBluetooth(View v) {
        // Flips Bluetooth from its current state and swaps the icons at once. enable and disable
        // return before the radio actually changes, and their boolean result is not checked. The
        // toast appears before the call, so it still shows if the call throws and the icons stay
        // unchanged.
        try {
            BluetoothAdapter bluetoothAdapter;
            bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

            boolean isBluetoothEnabled = bluetoothAdapter.isEnabled();

            if (!isBluetoothEnabled) {
                Toast.makeText(this, "Bluetooth is ON now", Toast.LENGTH_SHORT).show();
                bluetoothAdapter.enable();
                bluetoothOffIcon.setVisibility(View.INVISIBLE);
                bluetoothOnIcon.setVisibility(View.VISIBLE);
                bluetoothOnIcon.setImageResource(R.drawable.blutooth_on);
            } else if (isBluetoothEnabled) {
                Toast.makeText(this, "Bluetooth is OFF now", Toast.LENGTH_SHORT).show();
                bluetoothAdapter.disable();
                bluetoothOnIcon.setVisibility(View.INVISIBLE);
                bluetoothOffIcon.setVisibility(View.VISIBLE);
                bluetoothOffIcon.setImageResource(R.drawable.blutooth_off);
            }
        } catch (SecurityException | NullPointerException ex) {
            Log.e("exception", "" + ex);
        } catch (RuntimeException ex) {
            Log.e("exception", "" + ex);
        } catch (Exception ex) {
            Log.e("exception", "" + ex);
        }
    }

    /**
     * Sizes the /data partition in bytes, as StatFs block counts times block size. Used space is
     * total minus the blocks available to apps, so blocks reserved for the system count as used.
     */
    public void updateStorageInfo() {
        try {
            String path = Environment.getDataDirectory().getAbsolutePath();
            StatFs statFs = new StatFs(path);
            long blockSize = statFs.getBlockSize();
            long availableBlock = statFs.getAvailableBlocks();
            long blockTotal = blockSize * statFs.getBlockCount();
            long blockFree = blockSize * availableBlock;
            long blockUsed = blockTotal - blockFree;

            internalBar = findViewById(R.id.intBar);
            // Long division truncates before the float conversion, so the label shows a whole
            // number plus ".0": 20 GB used of 32 GB gives 62 and "62.0%". A zero total throws
            // ArithmeticException, caught as RuntimeException.
            final float percentInt = 100L * blockUsed / blockTotal;
            final int percentIntTemp = (int) percentInt;
            internalBar.setVisibility(View.VISIBLE);
            internalBar.setMax(100);

            Runnable animateTask = new MainAnimateInternalRunnable(this, percentIntTemp);
            Thread animateThread = new Thread(animateTask);
            animateThread.start();

            percentInternal.setText(percentInt + "%");
            // formatSizeUnits throws for 0 used bytes; the catch then skips the total and free
            // text below.
            usedInternal.setText(formatSizeUnits(blockUsed));
            internalValue.setText(getString(R.string.total) + formatSizeUnits(blockTotal) + "\n"
                    + getString(R.string.free) + formatSizeUnits(blockFree));

        } catch (ActivityNotFoundException | NullPointerException | IllegalArgumentException ex) {
            Log.e("exception", "" + ex);
        } catch (RuntimeException ex) {
            Log.e("exception", "" + ex);
        }
    }

    // >>>>>>>>>>>>>>> Toggle Sound <<<<<<<<<<<<<<<<<<<<<<<<<<<

    public void setSoundMute(View v) {
        // Sets the ringer to NORMAL and shows the sound-on icon. On Android 7.0 and later it first
        // prompts for Do Not Disturb access but does not wait. Without that access, leaving silent
        // mode makes setRingerMode throw SecurityException, which is logged before the icons
        // change.
        try {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                requestDndAccess();
            }
            AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
            vibrateIcon.setVisibility(View.INVISIBLE);
            muteIcon.setVisibility(View.INVISIBLE);
            soundIcon.setVisibility(View.VISIBLE);
            soundIcon.setImageResource(R.drawable.sound_on2);
            Toast.makeText(this, "Sound: On", Toast.LENGTH_SHORT).show();
        } catch (SecurityException | NullPointerException ex) {
            Log.e("exception", "" + ex);
        } catch (RuntimeException ex) {
            Log.e("exception", "" + ex);
        } catch (Exception ex) {
            Log.e("exception", "" + ex);
        }
    }

    /**
     * Sets the ringer to VIBRATE, with no Do Not Disturb prompt, then shows only the vibrate icon.
     */
    public void setSoundOn(View v) {
        try {
            AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            audioManager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
            soundIcon.setVisibility(View.INVISIBLE);
            muteIcon.setVisibility(View.INVISIBLE);
            vibrateIcon.setVisibility(View.VISIBLE);
            vibrateIcon.setImageResource(R.drawable.sound_vibrate1);
            Toast.makeText(this, "Sound: Vibrate", Toast.LENGTH_SHORT).show();
        } catch (SecurityException | NullPointerException ex) {
            Log.e("exception", "" + ex);
        } catch (RuntimeException ex) {
            Log.e("exception", "" + ex);
        } catch (Exception ex) {
            Log.e("exception", "" + ex);
        }
    }

    /**
     * Sets the ringer to SILENT and shows the mute icon. On Android 7.0 and later it prompts for
     * Do Not Disturb access first, the same way setSoundMute does.
     */
    public void setSoundVibrate(View v) {
        try {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                requestDndAccess();
            }
            AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
            soundIcon.setVisibility(View.INVISIBLE);
            vibrateIcon.setVisibility(View.INVISIBLE);
            muteIcon.setVisibility(View.VISIBLE);
            muteIcon.setImageResource(R.drawable.sound_mute1);
            Toast.makeText(this, "Sound: Mute", Toast.LENGTH_SHORT).show();
        } catch (SecurityException | NullPointerException ex) {
            Log.e("exception", "" + ex);
        } catch (RuntimeException ex) {
            Log.e("exception", "" + ex);
        } catch (Exception ex) {
            Log.e("exception", "" + ex);
        }
    }

    // >>>>>>>>>>>>>>> Toggle Wi-Fi <<<<<<<<<<<<<<<<<<<
    public void setWiFi(View v) {
        // Reads the connection info before toggling, so the off message can name the network that
        // was connected. The icons switch as soon as setWifiEnabled is called; its boolean result
        // is not checked.
        try {
            Context context = getApplication().getApplicationContext();
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            boolean isWifiEnabled = wifiManager.isWifiEnabled();
            if (!isWifiEnabled) {
                Toast.makeText(this, "WiFi is ON now", Toast.LENGTH_SHORT).show();
                wifiManager.setWifiEnabled(true);
                wifiOffIcon.setVisibility(View.INVISIBLE);
                wifiOnIcon.setVisibility(View.VISIBLE);
                wifiOnIcon.setImageResource(R.drawable.wifi_on);
            } else if (isWifiEnabled) {
                Toast.makeText(this, "WiFi is OFF now, Network: " + wifiInfo.getSSID(), Toast.LENGTH_SHORT).show();
                wifiManager.setWifiEnabled(false);
                wifiOnIcon.setVisibility(View.INVISIBLE);
                wifiOffIcon.setVisibility(View.VISIBLE);
                wifiOffIcon.setImageResource(R.drawable.wifi_off);
            }

        } catch (SecurityException | NullPointerException ex) {
            Log.e("exception", "" + ex);
        } catch (RuntimeException ex) {
            Log.e("exception", "" + ex);
        } catch (Exception ex) {
            Log.e("exception", "" + ex);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Request code 1 is the WRITE_SETTINGS request made by the brightness and timeout paths;
        // its results are only printed. grantResults is read at the same index as permissions, and
        // other codes go to the superclass.
        if (requestCode == 1) {
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    System.out.println("Permissions --> Permission Granted: " + permissions[i]);
                } else if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    System.out.println("Permissions --> Permission Denied: " + permissions[i]);
                }
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    // ***************************************************************************************************
    // Change brightness - Start

    public void showBrightnessDialog() {
        // Shows an alert holding a SeekBar whose 0–255 range matches the SCREEN_BRIGHTNESS
        // setting, starting at the current level. The seek-bar listener receives this activity and
        // the builder.
        try {
            final AlertDialog.Builder builder = new AlertDialog.Builder(this);
            final SeekBar seek;
            seek = new SeekBar(this);
            seek.setMax(255);
            seek.setKeyProgressIncrement(1);

            window = this.getWindow();
            contentResolver = this.getContentResolver();
            builder.setIcon(R.drawable.brightness_logo);
            builder.setTitle("\t\t\t" + getString(R.string.brightness));
            builder.setView(seek);

            try {

                brightness = Settings.System.getInt(
                        contentResolver, Settings.System.SCREEN_BRIGHTNESS);

            } catch (Settings.SettingNotFoundException e) {
                Log.e("Error", "Cannot access system brightness");
                e.printStackTrace();
            }


            seek.setProgress(brightness);

            seek.setOnSeekBarChangeListener(new BrightnessSeekBarListener(this, builder));

            builder.setPositiveButton("OK", new MainDialogDismissListener(this));
            builder.create();
            builder.show();
        } catch (SecurityException | NullPointerException ex) {
            Log.e("exception", "" + ex);
        } catch (RuntimeException ex) {
            Log.e("exception", "" + ex);
        } catch (Exception ex) {
            Log.e("exception", "" + ex);
        }
    }

    /**
     * On Android 6.0 and later it shows the brightness dialog when Settings.System.canWrite is
     * true, otherwise the explanation dialog. In both cases it then checks WRITE_SETTINGS and, if
     * the permission is missing, requests it with code 1, which onRequestPermissionsResult
     * handles. Earlier versions show the brightness dialog directly.
     */
    public void checkWriteSettingsPermission() {

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                boolean isEnabled = Settings.System.canWrite(this);
                boolean hasPermission = Settings.System.canWrite(this);
                if (hasPermission) {
                    if (isEnabled)
                        showBrightnessDialog();
                } else {
                    showPermissionDialog("Permission Needed", "Please click on ALLOW on Write System Settings to view the details."
                            , Manifest.permission.WRITE_SETTINGS, 1, this.getPackageName());
                }

                int permissionCheck = this.checkSelfPermission(Manifest.permission.WRITE_SETTINGS);
                List<String> permissions = new ArrayList<>();

                if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                    permissions.add(Manifest.permission.WRITE_SETTINGS);
                }
                if (!permissions.isEmpty()) {
                    String[] params = permissions.toArray(new String[permissions.size()]);
                    this.requestPermissions(params, 1);
                }
            } else {
                showBrightnessDialog();
            }
        } catch (SecurityException | NullPointerException ex) {
            Log.e("exception", "" + ex);
        } catch (RuntimeException ex) {
            Log.e("exception", "" + ex);
        } catch (Exception ex) {
            Log.e("exception", "" + ex);
        }
    }

// Change brightness - Ends

    public void showPermissionDialog(String title, String message, final String permission, final int requestCode, final String packageName) {
        // OK passes the package name to PermissionOkListener, and Cancel uses its own listener.
        // Nothing further happens until the user picks one.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(android.R.string.ok, new PermissionOkListener(this, packageName));
        builder.setNegativeButton(android.R.string.cancel, new MainDialogCancelListener(this));

        builder.create();
        builder.show();
    }

    // Set screen timeout to 30 sec
    public void setScreenTimeout30Sec() {
        // Writes SCREEN_OFF_TIMEOUT in milliseconds. Without write-settings access, putInt throws
        // SecurityException, which is logged before the toast and the icon change.
        try {
            android.provider.Settings.System.putInt(getContentResolver(),
                    Settings.System.SCREEN_OFF_TIMEOUT, 30000);

            Toast.makeText(this, "Screen Timeout: 30 sec",
                    Toast.LENGTH_SHORT).show();
            sec15Icon.setVisibility(View.INVISIBLE);
            min1Icon.setVisibility(View.INVISIBLE);
            min2Icon.setVisibility(View.INVISIBLE);
            min10Icon.setVisibility(View.INVISIBLE);
            min30Icon.setVisibility(View.INVISIBLE);
            sec30Icon.setVisibility(View.VISIBLE);
            sec30Icon.setImageResource(R.drawable.ss30);
        } catch (SecurityException | NullPointerException ex) {
            Log.e("exception", "" + ex);
        } catch (RuntimeException ex) {
            Log.e("exception", "" + ex);
        } catch (Exception ex) {
            Log.e("exception", "" + ex);
        }
    }

    // Set screen timeout to 15 sec
    public void setScreenTimeout15Sec() {
        // Same pattern with 15000 ms, leaving sec15Icon as the only visible step.
        try {
            android.provider.Settings.System.putInt(getContentResolver(),
                    Settings.System.SCREEN_OFF_TIMEOUT, 15000);
            Toast.makeText(this, "Screen Timeout: 15 sec",
                    Toast.LENGTH_SHORT).show();
            sec30Icon.setVisibility(View.INVISIBLE);
            min1Icon.setVisibility(View.INVISIBLE);
            min2Icon.setVisibility(View.INVISIBLE);
            min10Icon.setVisibility(View.INVISIBLE);
            min30Icon.setVisibility(View.INVISIBLE);
            sec15Icon.setVisibility(View.VISIBLE);
            sec15Icon.setImageResource(R.drawable.ss15);
        } catch (SecurityException | NullPointerException ex) {
            Log.e("exception", "" + ex);
        } catch (RuntimeException ex) {
            Log.e("exception", "" + ex);
        } catch (Exception ex) {
            Log.e("exception", "" + ex);
        }
    }

    // Set screen timeout to 1 min
    public void setScreenTimeout1Min() {
        // Same pattern with 60000 ms, leaving min1Icon as the only visible step.
        try {
            android.provider.Settings.System.putInt(getContentResolver(),
                    Settings.System.SCREEN_OFF_TIMEOUT, 60000);
            Toast.makeText(this, "Screen Timeout: 1 min",
                    Toast.LENGTH_SHORT).show();
            sec15Icon.setVisibility(View.INVISIBLE);
            sec30Icon.setVisibility(View.INVISIBLE);
            min2Icon.setVisibility(View.INVISIBLE);
            min10Icon.setVisibility(View.INVISIBLE);
            min30Icon.setVisibility(View.INVISIBLE);
            min1Icon.setVisibility(View.VISIBLE);
            min1Icon.setImageResource(R.drawable.mm1);
        } catch (SecurityException | NullPointerException ex) {
            Log.e("exception", "" + ex);
        } catch (RuntimeException ex) {
            Log.e("exception", "" + ex);
        } catch (Exception ex) {
            Log.e("exception", "" + ex);
        }
    }

    // Set screen timeout to 2 min
    public void setScreenTimeout2Min() {
        // Same pattern with 120000 ms, leaving min2Icon as the only visible step.
        try {
            android.provider.Settings.System.putInt(getContentResolver(),
                    Settings.System.SCREEN_OFF_TIMEOUT, 120000);
            Toast.makeText(this, "Screen Timeout: 2 min",
                    Toast.LENGTH_SHORT).show();
            sec15Icon.setVisibility(View.INVISIBLE);
            sec30Icon.setVisibility(View.INVISIBLE);
            min1Icon.setVisibility(View.INVISIBLE);
            min10Icon.setVisibility(View.INVISIBLE);
            min30Icon.setVisibility(View.INVISIBLE);
            min2Icon.setVisibility(View.VISIBLE);
            min2Icon.setImageResource(R.drawable.mm2);
        } catch (SecurityException | NullPointerException ex) {
            Log.e("exception", "" + ex);
        } catch (RuntimeException ex) {
            Log.e("exception", "" + ex);
        } catch (Exception ex) {
            Log.e("exception", "" + ex);
        }
    }

    // Set screen timeout to 10 min
    public void setScreenTimeout10Min() {
        // Same pattern with 600000 ms, leaving min10Icon as the only visible step.
        try {
            android.provider.Settings.System.putInt(getContentResolver(),
                    Settings.System.SCREEN_OFF_TIMEOUT, 600000);
            Toast.makeText(this, "Screen Timeout: 10 min",
                    Toast.LENGTH_SHORT).show();
            sec15Icon.setVisibility(View.INVISIBLE);
            sec30Icon.setVisibility(View.INVISIBLE);
            min1Icon.setVisibility(View.INVISIBLE);
            min2Icon.setVisibility(View.INVISIBLE);
            min30Icon.setVisibility(View.INVISIBLE);
            min10Icon.setVisibility(View.VISIBLE);
            min10Icon.setImageResource(R.drawable.mm10);
        } catch (SecurityException | NullPointerException ex) {
            Log.e("exception", "" + ex);
        } catch (RuntimeException ex) {
            Log.e("exception", "" + ex);
        } catch (Exception ex) {
            Log.e("exception", "" + ex);
        }
    }

    // Set screen timeout to 30 min
    public void setScreenTimeout30Min() {
        // Same pattern with 1800000 ms, leaving min30Icon as the only visible step.
        try {
            android.provider.Settings.System.putInt(getContentResolver(),
                    Settings.System.SCREEN_OFF_TIMEOUT, 1800000);
            Toast.makeText(this, "Screen Timeout: 30 min",
                    Toast.LENGTH_SHORT).show();
            sec15Icon.setVisibility(View.INVISIBLE);
            sec30Icon.setVisibility(View.INVISIBLE);
            min1Icon.setVisibility(View.INVISIBLE);
            min2Icon.setVisibility(View.INVISIBLE);
            min10Icon.setVisibility(View.INVISIBLE);
            min30Icon.setVisibility(View.VISIBLE);
            min30Icon.setImageResource(R.drawable.mm30);
        } catch (SecurityException | NullPointerException ex) {
            Log.e("exception", "" + ex);
        } catch (RuntimeException ex) {
            Log.e("exception", "" + ex);
        } catch (Exception ex) {
            Log.e("exception", "" + ex);
        }
    }

    // Advances the screen timeout to the step after the given one
    public void setScreenTimeout(final int seconds) {
        //target 23, permission check required
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The argument is the current step in seconds, and each case writes the next step:
            // 15→30 s, 30→60 s, 60→120 s, 120→600 s, 600→1800 s, and 18000 wraps around to 15 s.
            // Any other value only prints a message.
            boolean isEnabled;
            // On Android 6.0 and later, the change is made only when Settings.System.canWrite is
            // true; otherwise the explanation dialog appears. In both cases a runtime request with
            // code 1 follows when checkSelfPermission reports WRITE_SETTINGS as missing.
            isEnabled = Settings.System.canWrite(this);
            boolean hasPermission = Settings.System.canWrite(this);
            if (hasPermission) {
                if (isEnabled) {
                    switch (seconds) {
                        case 15:
                            setScreenTimeout30Sec();
                            break;
                        case 30:
                            setScreenTimeout1Min();
                            break;
                        case 60:
                            setScreenTimeout2Min();
                            break;
                        case 120:
                            setScreenTimeout10Min();
                            break;
                        case 600:
                            setScreenTimeout30Min();
                            break;
                        case 18000:
                            setScreenTimeout15Sec();
                            break;
                        default:
                            System.out.println("Not in 10, 20 or 30");
                    }
                }
            } else {
                showPermissionDialog("Permission Needed", "Please click on ALLOW on Write System Settings to view the details."
                        , Manifest.permission.WRITE_SETTINGS, 1, this.getPackageName());
            }

            int permissionCheck = this.checkSelfPermission(Manifest.permission.WRITE_SETTINGS);
            List<String> permissions = new ArrayList<>();

            if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.WRITE_SETTINGS);
            }
            if (!permissions.isEmpty()) {
                String[] params = permissions.toArray(new String[permissions.size()]);
                this.requestPermissions(params, 1);
            }
        } else {
            // Before Android 6.0, no check is made and the same step table applies.
            switch (seconds) {
                case 15:
                    setScreenTimeout30Sec();
                    break;
                case 30:
                    setScreenTimeout1Min();
                    break;
                case 60:
                    setScreenTimeout2Min();
                    break;
                case 120:
                    setScreenTimeout10Min();
                    break;
                case 600:
                    setScreenTimeout30Min();
                    break;
                case 18000:
                    setScreenTimeout15Sec();
                    break;
                default:
                    System.out.println("Not in 10, 20 or 30");
            }
        }
    }

    /**
     * Public entry point that forwards to the brightness permission check.
     */
    public void ensureWriteSettings() {
        checkWriteSettingsPermission();
    }
    /**
     * Public entry point that forwards the current step in seconds to setScreenTimeout.
     */
    public void applyScreenTimeout(int seconds){
        setScreenTimeout(seconds);
    }
    /**
     * Asks ActivityManager to kill the background processes of every installed non-system app
     * except this one, then calls optimizeRam to report how far free RAM has grown since the last
     * refresh. A missing KILL_BACKGROUND_PROCESSES grant surfaces as a logged SecurityException,
     * and optimizeRam is then skipped.
     */
    public void killBackgroundApps(){

        try {

            PackageManager pm = getPackageManager();
            //get a list of installed apps.
            List<ApplicationInfo> packages = pm
                    .getInstalledApplications(0);

            ActivityManager mActivityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);

            final String myPackage = getApplicationContext().getPackageName();

            for (ApplicationInfo packageInfo : packages) {
                // FLAG_SYSTEM is bit value 1, so masking with it and comparing to 1 is true
                // exactly for system apps, which are skipped.
                if ((packageInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 1) {
                    continue;
                }
                // Skips this app's own package.
                if (packageInfo.packageName.equals(myPackage)) {
                    continue;
                }
                mActivityManager
                        .killBackgroundProcesses(packageInfo.packageName);
            }
            optimizeRam();
        } catch (ActivityNotFoundException | SecurityException | NullPointerException ex) {
            Log.e("exception", "" + ex);
        } catch (Exception ex) {
            Log.e("exception", "" + ex);
        }
    }

}
