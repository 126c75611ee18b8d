/*
 * Robolectric tests for the battery screen and its pop-up. Each test sends a sticky
 * ACTION_BATTERY_CHANGED broadcast before building BatteryActivity, so the activity's receiver
 * gets it when it registers. Later broadcasts, followed by an idle of the main looper, deliver
 * updates. Counters that run on their own threads are awaited in real time with waitFor. The
 * optimize test moves the app's clock onto Robolectric's fake clock so that its 60 s rule can be
 * stepped.
 */
package com.jaldenia.optimizerpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BatteryActivityTest {
    /**
     * Application context that sends the broadcasts and holds the shadowed package manager.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** A plain battery broadcast: 31.5 °C, 4123 mV, Li-ion, health good. */
    private void battery(int level, int plugged, int status) {
        // Fixed extras keep every test's derived values the same. Temperature 315 is in tenths of
        // a degree, giving 31.5 °C, and voltage 4123 mV is shown as 4.12 V.
        Intent intent = new Intent(Intent.ACTION_BATTERY_CHANGED);
        intent.putExtra("level", level);
        intent.putExtra("scale", 100);
        intent.putExtra("temperature", 315);
        intent.putExtra("plugged", plugged);
        intent.putExtra("voltage", 4123);
        intent.putExtra("present", true);
        intent.putExtra("technology", "Li-ion");
        intent.putExtra("health", 2);
        intent.putExtra("status", status);
        // Sticky, so a receiver registered later still gets the latest intent; a second call
        // replaces it.
        app.sendStickyBroadcast(intent);
    }

    private BatteryActivity open(int level, int plugged, int status) {
        battery(level, plugged, status);
        return Robolectric.buildActivity(BatteryActivity.class).setup().get();
    }

    /**
     * Installs a bare package; passing FLAG_SYSTEM makes it count as a system app.
     */
    private void install(String name, int flags) {
        PackageInfo info = new PackageInfo();
        info.packageName = name;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = name;
        info.applicationInfo.flags = flags;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /** The app's counters sleep in real time: wait for them (bounded), then run the posted updates. */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        // At most 1000 tries of 20 ms, about 20 s, before the assert fails.
        for (int i = 0; i < 1000 && !done.call(); i++) {
            Thread.sleep(20);
        }
        assertTrue("counter thread did not finish", done.call());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String status(String state, String source, String time) {
        // Builds the three-line charging status: state and source, then the charging_left string,
        // then the time estimate.
        return state + " (" + source + ")\n" + RuntimeEnvironment.getApplication().getString(R.string.charging_left) + "\n" + time;
    }

    @Test
    public void acAt40ShowsTheBatteryDetails() {
        // The arguments are level 40, plugged 1 (AC) and status 2 (charging), which are the
        // BatteryManager values.
        BatteryActivity a = open(40, 1, 2);
        assertEquals(a.getString(R.string.good), a.healthText.getText().toString());
        assertEquals(status(a.getString(R.string.charging), "AC", "3h 12m"), a.statusText.getText().toString());
        assertEquals(View.VISIBLE, a.acIcon.getVisibility());
        assertEquals(View.INVISIBLE, a.usbIcon.getVisibility());
        assertEquals(View.INVISIBLE, a.batteryIcon.getVisibility());
        assertEquals("4.12 V", a.voltageText.getText().toString());
        assertEquals("31.5 °C", a.temperatureText.getText().toString());
        assertEquals("Li-ion", a.technologyText.getText().toString());
        // Charge is 40 % of the shown 1000 mAh capacity: 1000 × 40 / 100 = 400 mAh.
        assertEquals("1000 mAh", a.capacityText.getText().toString());
        assertEquals("400 mAh", a.chargeText.getText().toString());
        assertEquals("4h 40m", a.remainingTimeText.getText().toString());
    }

    @Test
    public void usbAt40ThenUnpluggedSwitchesSourceAndStatus() {
        // Plugged 2 is USB. At the same level the estimate is longer than on AC: 5h 20m against 3h
        // 12m.
        BatteryActivity a = open(40, 2, 2);
        assertEquals(status(a.getString(R.string.charging), "USB", "5h 20m"), a.statusText.getText().toString());
        assertEquals(View.VISIBLE, a.usbIcon.getVisibility());
        assertEquals(View.INVISIBLE, a.acIcon.getVisibility());

        // Plugged 0 and status 3 (discharging) turn the status into the single discharging string,
        // and the battery icon replaces the USB one.
        battery(40, 0, 3);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(a.getString(R.string.disCharging), a.statusText.getText().toString());
        assertEquals(View.VISIBLE, a.batteryIcon.getVisibility());
        assertEquals(View.INVISIBLE, a.usbIcon.getVisibility());
    }

    @Test
    public void fullOnUsbShowsTheTrickleChargeCountingDown() {
        // At level 100 while still charging, the status shows a trickle-charge countdown instead
        // of a fill estimate.
        BatteryActivity a = open(100, 2, 2);
        String charging = a.getString(R.string.charging);
        assertEquals(status(charging, "USB", "0h 24m (Trickle Charge)"), a.statusText.getText().toString());
        // Resending the same broadcast moves the countdown down by one minute, from 24m to 23m.
        battery(100, 2, 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(status(charging, "USB", "0h 23m (Trickle Charge)"), a.statusText.getText().toString());
    }

    @Test
    public void temperatureTapSwitchesCelsiusAndFahrenheit() {
        BatteryActivity a = open(40, 1, 2);
        a.temperatureText.performClick();
        // 31.5 × 9 / 5 + 32 = 88.7; a second tap returns to Celsius.
        assertEquals("88.7 °F", a.temperatureText.getText().toString());
        a.temperatureText.performClick();
        assertEquals("31.5 °C", a.temperatureText.getText().toString());
    }

    @Test
    public void levelCountsUpToTheBroadcastLevel() throws Exception {
        battery(40, 1, 2);
        // create() idles only once, just after onCreate, so the later ticks stay queued until waitFor
        // runs them; by rule R1 they read the counter after its last increment.
        final BatteryActivity a = Robolectric.buildActivity(BatteryActivity.class).create().get();
        // The counter ends one past the broadcast level, so waiting for more than 40 means its
        // loop has ended. The last posted update shows 41.
        waitFor(() -> a.levelCounter > 40);
        assertEquals("41", a.levelText.getText().toString());
    }

    @Test
    public void appCountsCountUpToTheInstalledPackages() throws Exception {
        // With this app's own package: 10 apps, 7 of them system apps.
        for (int i = 0; i < 9; i++) {
            // i < 7 marks packages 0 to 6 as system, so the user apps are packages 7 and 8 plus
            // this app itself.
            install("com.example.app" + i, i < 7 ? ApplicationInfo.FLAG_SYSTEM : 0);
        }
        final BatteryActivity a = open(40, 1, 2);
        // Each counter overshoots its total by one, like the level counter, so > 10, > 7 and > 3
        // mean all three loops have ended.
        waitFor(() -> a.appCount > 10 && a.systemAppsCount > 7 && a.userAppsCount > 3);
        assertEquals("Total apps: 10", a.totalAppsText.getText().toString());
        assertEquals("System apps: 7", a.systemAppsText.getText().toString());
        assertEquals("User apps: 3", a.userAppsText.getText().toString());
    }

    /** The app reads System.currentTimeMillis(); instrumenting its package puts that on the fake clock. */
    @Test
    @Config(instrumentedPackages = "com.jaldenia.optimizerpro")
    public void optimizeOpensThePopUpAndRefusesASecondTapWithin60s() {
        // The only user app, so the first tap's kill is recorded against this package.
        install("com.example.user", 0);
        BatteryActivity a = open(40, 1, 2);
        View optimize = a.findViewById(R.id.btnOptimize);
        optimize.performClick();
        // The shadow records the last package passed to killBackgroundProcesses.
        assertEquals("com.example.user", shadowOf((ActivityManager) a.getSystemService(ActivityManager.class)).getBackgroundPackage());
        ProgressDialog progress = (ProgressDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(progress.isShowing());
        // optimizeDelay is how long the progress dialog stays up before the pop-up screen starts.
        // Stepping the fake clock by that amount dismisses the dialog.
        shadowOf(Looper.getMainLooper()).idleFor(BatteryActivity.optimizeDelay, TimeUnit.MILLISECONDS);
        assertFalse(progress.isShowing());
        assertEquals(PopUpAssociation.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertFalse(a.isFinishing());

        install("com.example.zz", 0); // killed by the next accepted tap only
        // A tap within 60 s of the first kills nothing: the recorded package stays the same, and
        // an alert with alertOptimize shows instead.
        optimize.performClick();
        assertEquals("com.example.user", shadowOf((ActivityManager) a.getSystemService(ActivityManager.class)).getBackgroundPackage());
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(a.getString(R.string.alertOptimize), ((TextView) alert.findViewById(android.R.id.message)).getText().toString());
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(alert.isShowing());

        // Advancing the fake clock by 60 s makes the next tap accepted again.
        shadowOf(Looper.getMainLooper()).idleFor(60, TimeUnit.SECONDS);
        optimize.performClick();
        // The recorded package is now the one installed after the first tap.
        assertEquals("com.example.zz", shadowOf((ActivityManager) a.getSystemService(ActivityManager.class)).getBackgroundPackage());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(BatteryActivity.optimizeDelay, TimeUnit.MILLISECONDS);
        assertEquals(PopUpAssociation.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void popUpButtonsOpenTheStoreCloseOrRate() {
        // Each case builds a fresh pop-up, since every button finishes it.
        PopUpAssociation popUp = Robolectric.buildActivity(PopUpAssociation.class).setup().get();
        popUp.findViewById(R.id.btnok).performClick();
        // OK shows a thank-you toast, opens another app's store listing, and then finishes.
        assertEquals("Thank you so much for showing your interest in Battery Magic Pro (No Ads)", ShadowToast.getTextOfLatestToast());
        assertEquals("market://details?id=com.jaldenia.batterymagicpro", shadowOf(popUp).getNextStartedActivity().getDataString());
        assertTrue(popUp.isFinishing());

        popUp = Robolectric.buildActivity(PopUpAssociation.class).setup().get();
        popUp.findViewById(R.id.btncancel).performClick();
        assertTrue(popUp.isFinishing());
        // Cancel only finishes; no intent is started.
        assertEquals(null, shadowOf(popUp).getNextStartedActivity());

        popUp = Robolectric.buildActivity(PopUpAssociation.class).setup().get();
        popUp.findViewById(R.id.btnrate5).performClick();
        // Rate opens the store listing for this app's own package name.
        assertEquals("market://details?id=" + app.getPackageName(), shadowOf(popUp).getNextStartedActivity().getDataString());
        assertTrue(popUp.isFinishing());
    }

    @Test
    public void exitDialogBackAndHome() {
        battery(40, 1, 2);
        ActivityController<BatteryActivity> controller = Robolectric.buildActivity(BatteryActivity.class).setup();
        BatteryActivity a = controller.get();
        RoboMenu menu = new RoboMenu(a);
        // Calls the menu callbacks directly on a RoboMenu; the menu holds only the exit item.
        a.onCreateOptionsMenu(menu);
        assertEquals(1, menu.size());

        a.onOptionsItemSelected(menu.findItem(R.id.menu_exit));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(a.getString(R.string.exitSure), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        // Negative only closes the dialog and keeps the activity running.
        assertFalse(a.isFinishing());
        a.onOptionsItemSelected(menu.findItem(R.id.menu_exit));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(a.getString(R.string.thanksExit), ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
        // Destroying the activity must unregister its battery receiver, leaving no receiver for
        // the action.
        controller.destroy();
        assertTrue(shadowOf(app).getReceiversForIntent(new Intent(Intent.ACTION_BATTERY_CHANGED)).isEmpty());

        a = open(40, 1, 2);
        // Back and the home menu item both start MainActivity and finish this screen.
        a.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
        a = open(40, 1, 2);
        a.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }
}
