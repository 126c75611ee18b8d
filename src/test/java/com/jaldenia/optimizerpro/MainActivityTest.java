/*
 * Tests of the home screen's cards, quick toggles, dialogs and navigation on the device state from
 * TestDevice. Each test starts from a screen that is created, started and resumed but never made
 * visible, and moves time itself. idle() runs what is due, advance() moves the main looper one
 * second for the periodic refreshes, and await() polls in real time for labels counted up by
 * background threads. routes() builds a new screen for every tap to record where each card, drawer
 * item or menu item leads. cycle() checks the toggles whose icons rotate.
 */
package com.jaldenia.optimizerpro;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.function.IntSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

/** The home screen's jobs, under stubs/thermal-zone. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static final String PKG = "com.jaldenia.optimizerpro";
    /**
     * The rate link expected from every rate action on this screen.
     */
    private static final String MARKET = "market://details?id=" + PKG;
    private static final String FACEBOOK = "https://www.facebook.com/sampleapps";
    /**
     * Replaced by routes() with a new, created-only screen per tap, so helpers called afterwards
     * act on the last screen built.
     */
    private MainActivity main;

    @Before
    public void start() {
        TestDevice.setUp();
        // Seeds a 300000 ms timeout before the screen is built. screenTimeoutSteps shows it is
        // displayed as 15 sec and left alone until tapped.
        Settings.System.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 300000);
        // Not visible: a shown window moves the fake clock a frame per idle(), running refreshes at random.
        main = Robolectric.buildActivity(MainActivity.class).create().start().resume().get();
    }

    @After
    public void restoreThermal() throws Exception {
        TestDevice.thermal(45000); // the stand-in's first reading; cpuCard and noTemperatureFile change it
    }

    @Test
    public void storageCard() throws Exception {
        assertEquals("2.9 GB", text(R.id.textUsedInt));
        // The percent label counts up on another thread. Once it stops, the bar's progress must
        // match the label.
        await(main.findViewById(R.id.textPercentInt), "75%", "76%");
        assertEquals(text(R.id.textPercentInt), main.internalBar.getProgress() + "%");
    }

    @Test
    public void ramCardRefreshes() throws Exception {
        advance(); // 75 % used: the bar counts up
        TestDevice.memory(512, 4096); // 87.5 %: the next refresh counts on up to 87
        advance();
        // 4096 total minus 512 free: 3584 MB used.
        assertEquals("3584 MB", text(R.id.textUsedRam));
        assertEquals("Total: 4096 MB\nFree: 512 MB", text(R.id.textRamValue));
        // 3584 / 4096 is 87.5 %, shown as 87, or 88 if the count runs one past.
        await(main.findViewById(R.id.textPercentRam), "87%", "88%");
        assertEquals(text(R.id.textPercentRam), main.ramBar.getProgress() + "%");
    }

    @Test
    public void cpuCard() throws Exception {
        // The expected core count comes from the host machine's /sys/devices/system/cpu entries
        // named cpuN.
        int cores = new File("/sys/devices/system/cpu").list((dir, name) -> name.matches("cpu[0-9]+")).length;
        assertTrue(text(R.id.textCpuValue).matches("Cores: " + cores + "\n(\\d+-)?(\\d+ MHz)?")); // MHz where cpufreq exists
        TestDevice.thermal(50000);
        advance();
        // A reading of 50000 shows as 50 °C, and 50 x 9 / 5 + 32 = 122.0 °F.
        assertEquals("122.0 °F", text(R.id.textUsedCpu));
        await(main.findViewById(R.id.textPercentCpu), "50 °C", "51 °C");
        assertEquals(text(R.id.textPercentCpu), main.<ProgressBar>findViewById(R.id.cpuBar).getProgress() + " °C");
    }

    @Test
    public void batteryCard() {
        TestDevice.battery(50, 0, 3);
        idle();
        String shown = "";
        // The label texts are joined in this order with ", ", so the expected string lists
        // capacity first and then the seven time estimates.
        for (int id : new int[] {R.id.textViewBatteryCapacityVal, R.id.textStandby, R.id.textPhoneCall,
                R.id.textMobileData, R.id.textWifi, R.id.textMovies, R.id.textMusic, R.id.textInternet}) {
            shown += text(id) + ", ";
        }
        assertEquals("500/1000 mAh, 10h 12m, 1h 45m, 1h 27m, 2h 2m, 1h 52m, 3h 44m, 1h 10m, ", shown);
        // Tapping the capacity label must only toast currTotal.
        click(R.id.textViewBatteryCapacityVal);
        assertEquals(main.getString(R.string.currTotal), toast());
    }

    @Test
    public void optimizeFreesAndCounts() throws Exception {
        ShadowPackageManager packages = shadowOf(main.getPackageManager());
        packages.addPackage("com.example.user");
        packages.addPackage("com.zz.sys");
        // The second package is flagged as a system app. Only the user package must be killed, as
        // getBackgroundPackage confirms.
        packages.getInternalMutablePackageInfo("com.zz.sys").applicationInfo.flags |= ApplicationInfo.FLAG_SYSTEM;
        advance();
        // Free memory goes from the 1024 MB set up at start to 1074 MB. That frees 1074 - 1024 =
        // 50 MB, the figure the boosted dialog counts up to.
        TestDevice.memory(1074, 4096);
        click(R.id.btnOptimize);
        assertEquals("com.example.user", shadowOf(main.getSystemService(ActivityManager.class)).getBackgroundPackage());
        Dialog boosted = ShadowDialog.getLatestDialog();
        await(boosted.findViewById(R.id.textBoostedRam), "50", "51");
        boosted.findViewById(R.id.btnrate5).performClick();
        assertFalse(boosted.isShowing());
        assertEquals(main.getString(R.string.rate), toast());
        // Rate also toasts the rate string before opening the market page.
        assertEquals(MARKET, next().getDataString());
        TestDevice.memory(1100, 4096); // a refresh may have run meanwhile
        click(R.id.btnOptimize);
        Dialog again = ShadowDialog.getLatestDialog();
        again.findViewById(R.id.btnlater).performClick();
        // Each optimize builds a new dialog, and later must close it.
        assertFalse(again == boosted || again.isShowing());
    }

    @Test
    public void optimizeNothingFreed() {
        // Memory is unchanged, so nothing is freed and the msg_optimize alert shows instead of the
        // boosted dialog. OK must close it.
        advance();
        click(R.id.btnOptimize);
        assertFalse(alert(main.getString(R.string.msg_optimize), true).isShowing());
    }

    @Test
    public void wifiAndBluetooth() {
        WifiManager wifi = main.getApplicationContext().getSystemService(WifiManager.class);
        // Wi-Fi states are 1 for enabled: tapping the On icon turns it off (0), and tapping Off
        // turns it on again (1). Bluetooth's two icons are tapped Off first, giving 1 and then 0.
        cycle(new int[] {R.id.imageWiFiOn, R.id.imageWiFiOff}, () -> wifi.isWifiEnabled() ? 1 : 0, new int[] {0, 1},
                "WiFi is OFF now, Network: <unknown ssid>", "WiFi is ON now");
        cycle(new int[] {R.id.imageBluetoothOff, R.id.imageBluetoothOn},
                () -> BluetoothAdapter.getDefaultAdapter().isEnabled() ? 1 : 0, new int[] {1, 0},
                "Bluetooth is ON now", "Bluetooth is OFF now");
    }

    @Test
    public void ringerCycle() {
        // The mute tap brings the mode back to normal, and the sound icon shows again, which
        // closes the loop.
        cycle(new int[] {R.id.imageSound, R.id.imageVibrate, R.id.imageMute},
                main.getSystemService(AudioManager.class)::getRingerMode, new int[] {1, 0, 2}, // vibrate, silent, normal
                "Sound: Vibrate", "Sound: Mute", "Sound: On");
    }

    @Test
    public void screenTimeoutSteps() {
        assertEquals(300000, setting(Settings.System.SCREEN_OFF_TIMEOUT)); // shown as 15 sec, left as it is
        // Each icon sets the next step: tapping sec15 stores 30000 ms, and the last icon, min30,
        // wraps round to 15000.
        cycle(new int[] {R.id.sec15, R.id.sec30, R.id.min1, R.id.min2, R.id.min10, R.id.min30},
                () -> setting(Settings.System.SCREEN_OFF_TIMEOUT), new int[] {30000, 60000, 120000, 600000, 1800000, 15000},
                "Screen Timeout: 30 sec", "Screen Timeout: 1 min", "Screen Timeout: 2 min", "Screen Timeout: 10 min",
                "Screen Timeout: 30 min", "Screen Timeout: 15 sec");
    }

    @Test
    public void brightness() {
        click(R.id.imageBrightness);
        // The seek bar is the first child of the dialog's custom frame.
        SeekBar seek = (SeekBar) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.custom)).getChildAt(0);
        seek.setProgress(128);
        // setProgress alone does not reach the change listener's stop callback. The test calls it
        // by hand, as lifting a finger would, before checking that both values were applied.
        shadowOf(seek).getOnSeekBarChangeListener().onStopTrackingTouch(seek);
        assertEquals(128, setting(Settings.System.SCREEN_BRIGHTNESS));
        // The window value is the 0 to 255 setting scaled to 0 to 1: 128 / 255 ≈ 0.502.
        assertEquals(128 / 255f, main.getWindow().getAttributes().screenBrightness, 1e-4);
    }

    @Test
    public void brightnessWithoutWriteSettings() {
        // Denies write-settings through app ops for this app's uid and package, so a brightness
        // tap must ask for permission instead of opening the seek bar.
        shadowOf(main.getSystemService(AppOpsManager.class))
                .setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, main.getApplicationInfo().uid, PKG, AppOpsManager.MODE_ERRORED);
        String message = "Please click on ALLOW on Write System Settings to view the details.";
        click(R.id.imageBrightness);
        alert(message, true);
        // OK must open the manage-write-settings page for this package.
        Intent settings = next();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, settings.getAction());
        assertEquals("package:" + PKG, settings.getDataString());
        // Still denied, so a second tap asks again. This time Cancel is pressed, and the alert
        // must close.
        click(R.id.imageBrightness);
        assertFalse(alert(message, false).isShowing());
    }

    @Test
    public void cards() {
        // Every card opens its screen and finishes the home screen, hence the "f:" on each.
        assertArrayEquals(new String[] {"f:Memory", "f:Cache", "f:App", "f:CPU", "f:Battery", "f:Tab"}, routes(0,
                R.id.linearLayout6, R.id.linearLayout7, R.id.linearLayout8, R.id.linearLayout9, R.id.linearLayout10,
                R.id.linearLayout11));
    }

    @Test
    public void noTemperatureFile() {
        // Removing the temperature file makes both the CPU card and the CPU drawer item toast
        // instead of opening a screen. The @After method writes the file back.
        assertTrue(new File(TestDevice.THERMAL).delete());
        assertEquals("Sorry!! CPU info Not Available", routes(0, R.id.linearLayout9)[0]);
        assertEquals("Sorry!! CPU info Not Available", routes(1, R.id.nav_cpu)[0]);
    }

    @Test
    public void drawerAndMenuItems() {
        // Share and like do not finish the home screen, so they are the only entries without "f:".
        // Their results are a package and the market link.
        assertArrayEquals(new String[] {"f:Memory", "f:Cache", "f:App", "f:CPU", "f:Battery", "f:Tab", "f:Locale",
                "f:More", "f:About", "f:Report", "com.whatsapp", MARKET}, routes(1, R.id.nav_memory, R.id.nav_cache,
                R.id.nav_app, R.id.nav_cpu, R.id.nav_battery, R.id.nav_system, R.id.nav_language, R.id.nav_more,
                R.id.nav_about, R.id.nav_report, R.id.nav_share, R.id.nav_like));
        // None of the overflow items finish the home screen.
        assertArrayEquals(new String[] {"f:Option", "f:About", "f:Locale", "f:More", "f:Report", MARKET,
                "com.whatsapp", FACEBOOK}, routes(2, R.id.menu_settings, R.id.menu_about, R.id.menu_language,
                R.id.menu_more_app, R.id.menu_report, R.id.action_rateapp, R.id.action_whatsapp, R.id.action_fb));
    }

    @Test
    public void shareFabMenu() {
        click(R.id.fabshare);
        // Expanding must set the flag, make the share buttons clickable and start the open
        // animation. Crossing must undo all three.
        assertTrue(main.fabExpanded && main.whatsappFab.isClickable() && main.facebookFab.getAnimation() == main.fabOpenAnim);
        click(R.id.fabcross);
        assertFalse(main.fabExpanded || main.whatsappFab.isClickable() || main.facebookFab.getAnimation() == main.fabOpenAnim);
        click(R.id.fab_whatsapp);
        assertEquals("com.whatsapp", next().getPackage());
        click(R.id.fab_fb);
        assertEquals(FACEBOOK, next().getDataString());
    }

    @Test
    public void back() {
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        // Opens without animation so the drawer counts as open at once.
        drawer.openDrawer(GravityCompat.START, false);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        main.onBackPressed();
        advance(); // the closing slide ends on the fake clock
        // computeScroll pulls the finished slide into the layout, as a draw pass would.
        drawer.computeScroll();
        idle();
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        // With the drawer closed, the first Back only shows the tapExit snackbar. The next Back
        // finishes with the thanks toast.
        main.onBackPressed();
        idle();
        assertEquals(main.getString(R.string.tapExit), text(R.id.snackbar_text));
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertEquals(main.getString(R.string.thanksExit), toast());
        assertTrue(main.isFinishing());
    }

    @Test
    public void exitDialog() {
        String sure = main.getString(R.string.exitSure);
        // The menu's exit item and the drawer's exit item open the same confirmation. Cancel must
        // leave the screen running, and OK finishes it.
        main.onOptionsItemSelected(new RoboMenuItem(R.id.menu_exit));
        assertFalse(alert(sure, false).isShowing() || main.isFinishing());
        main.onNavigationItemSelected(new RoboMenuItem(R.id.nav_exit));
        alert(sure, true);
        assertEquals(main.getString(R.string.thanksExit), toast());
        assertTrue(main.isFinishing());
    }

    /** Taps each card (kind 0), drawer (1) or menu item (2) on a new home: "f:" if home finished + what started. */
    private String[] routes(int kind, int... ids) {
        String[] result = new String[ids.length];
        for (int i = 0; i < ids.length; i++) {
            // Created only, so the finishing state and the started intent belong to this tap
            // alone.
            main = Robolectric.buildActivity(MainActivity.class).create().get();
            // Reset so that toast() gives null, rather than an earlier toast, when a tap neither
            // starts nor toasts anything.
            ShadowToast.reset();
            if (kind == 0) {
                main.findViewById(ids[i]).performClick();
            } else if (kind == 1) {
                main.onNavigationItemSelected(new RoboMenuItem(ids[i]));
            } else {
                main.onOptionsItemSelected(new RoboMenuItem(ids[i]));
            }
            Intent in = next();
            // A component gives its short class name with dots and "Activity" removed, so
            // ".MemoryActivity" becomes "Memory". Otherwise the package is used for share, else
            // the data URI for links. With no intent at all, the toast text is used.
            result[i] = (main.isFinishing() ? "f:" : "") + (in == null ? toast() : in.getComponent() != null
                    ? in.getComponent().getShortClassName().replaceAll("\\.|Activity", "")
                    : in.getPackage() != null ? in.getPackage() : in.getDataString());
        }
        return result;
    }

    /** Taps each icon in turn: its toast, the new state, and only the next icon shown. */
    private void cycle(int[] icons, IntSupplier state, int[] states, String... toasts) {
        for (int i = 0; i < icons.length; i++) {
            click(icons[i]);
            assertEquals(toasts[i], toast());
            // states[i] is the value state must return right after icons[i] is tapped.
            assertEquals(states[i], state.getAsInt());
            for (int icon : icons) {
                // (i + 1) % icons.length wraps, so after the last icon the first one must be the
                // only one visible.
                assertEquals(icon == icons[(i + 1) % icons.length] ? View.VISIBLE : View.INVISIBLE,
                        main.findViewById(icon).getVisibility());
            }
        }
    }

    private static AlertDialog alert(String message, boolean ok) {
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        // The message is checked before pressing, so the test fails on the wrong alert rather than
        // pressing its button.
        assertEquals(message, ((TextView) alert.findViewById(android.R.id.message)).getText().toString());
        alert.getButton(ok ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE).performClick();
        // Idling after the press lets the dismissal and any posted follow-up run before the caller
        // checks them.
        idle();
        return alert;
    }

    private void click(int id) {
        main.findViewById(id).performClick();
        idle();
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private int setting(String name) {
        // -1 when the setting has never been written.
        return Settings.System.getInt(main.getContentResolver(), name, -1);
    }

    private Intent next() {
        // Consumes the intent it returns. A second call gives the next one, or null.
        return shadowOf(main).getNextStartedActivity();
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void advance() {
        // One second of looper time, enough for a periodic refresh to come due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
    }

    /** Counts run in real time: idles until the label shows the target or one past it. */
    private static void await(TextView view, String... values) throws InterruptedException {
        List<String> ok = Arrays.asList(values);
        // Capped at 20 s of real time. "" + turns the CharSequence into a String so it can be
        // compared with the accepted values.
        for (long end = System.currentTimeMillis() + 20000; !ok.contains("" + view.getText())
                && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            idle();
        }
        // On failure the message shows the label's last text.
        assertTrue(view.getText() + " not in " + ok, ok.contains("" + view.getText()));
    }
}
