/*
 * Checks OptionActivity's quick toggles under Robolectric: each test clicks an icon or text view,
 * runs the main looper, then reads the changed system state (Wi-Fi, Bluetooth, ringer mode,
 * Settings.System values, master sync), which view of each on/off pair is now visible, and the
 * latest toast or started settings intent. open() builds a fresh activity before every test, and
 * most tests click the view for the side they expect the device to start on. The last test denies
 * the write-settings app-op to prove that nothing is written and a permission dialog appears
 * instead.
 */
package com.jaldenia.optimizerpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.widget.SeekBar;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OptionActivityTest {
    /**
     * Rebuilt by open() before each test, and again inside backAndUpGoHome once the first instance
     * has finished.
     */
    private OptionActivity activity;

    @Before
    public void open() {
        activity = Robolectric.buildActivity(OptionActivity.class).setup().get();
    }

    /**
     * Drains the main looper after the click so anything it posted, such as toasts, visibility
     * changes or dialog dismissal, has run before the asserts.
     */
    private void click(int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * True only for VISIBLE; INVISIBLE and GONE both count as hidden, which is how each on/off
     * pair is shown to display exactly one view.
     */
    private boolean shown(int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /**
     * Throws Settings.SettingNotFoundException when the value was never written, so a missing
     * write fails the test instead of reading a default.
     */
    private int setting(String name) throws Exception {
        return Settings.System.getInt(activity.getContentResolver(), name);
    }

    /**
     * Pops the oldest started intent; if nothing was started the call on null throws and fails the
     * test.
     */
    private String nextStartedAction() {
        return shadowOf(activity).getNextStartedActivity().getAction();
    }

    @Test
    public void wifiIconsSwitchWifiOffAndOn() {
        // Switching off must toast the network name, which reads <unknown ssid> here, and swap the
        // pair so only the Off icon shows.
        WifiManager wifi = (WifiManager) activity.getApplication().getSystemService(Context.WIFI_SERVICE);
        click(R.id.imageWiFiOn);
        assertEquals("WiFi is OFF now, Network: <unknown ssid>", ShadowToast.getTextOfLatestToast());
        assertFalse(wifi.isWifiEnabled());
        assertTrue(shown(R.id.imageWiFiOff) && !shown(R.id.imageWiFiOn));
        click(R.id.imageWiFiOff);
        assertEquals("WiFi is ON now", ShadowToast.getTextOfLatestToast());
        assertTrue(wifi.isWifiEnabled() && shown(R.id.imageWiFiOn) && !shown(R.id.imageWiFiOff));
    }

    @Test
    public void bluetoothIconsSwitchBluetoothOnAndOff() {
        // Bluetooth is expected to start off: the Off icon is clicked first and must turn it on.
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        click(R.id.imageBluetoothOff);
        assertEquals("Bluetooth is ON now", ShadowToast.getTextOfLatestToast());
        assertTrue(adapter.isEnabled() && shown(R.id.imageBluetoothOn) && !shown(R.id.imageBluetoothOff));
        click(R.id.imageBluetoothOn);
        assertEquals("Bluetooth is OFF now", ShadowToast.getTextOfLatestToast());
        assertTrue(!adapter.isEnabled() && shown(R.id.imageBluetoothOff) && !shown(R.id.imageBluetoothOn));
    }

    @Test
    public void ringerIconsCycleNormalVibrateSilent() {
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        // Each row is the icon clicked, the ringer mode it must set and the icon then shown, so
        // three clicks go normal to vibrate to silent and back to normal.
        int[][] steps = {{R.id.imageSound, AudioManager.RINGER_MODE_VIBRATE, R.id.imageVibrate},
                {R.id.imageVibrate, AudioManager.RINGER_MODE_SILENT, R.id.imageMute},
                {R.id.imageMute, AudioManager.RINGER_MODE_NORMAL, R.id.imageSound}};
        String[] toasts = {"Sound: Vibrate", "Sound: Mute", "Sound: On"};
        for (int i = 0; i < 3; i++) {
            click(steps[i][0]);
            assertEquals(steps[i][1], audio.getRingerMode());
            assertTrue(shown(steps[i][2]) && !shown(steps[i][0]));
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
        }
        // Leaving or entering silent first asks for Do Not Disturb access.
        assertEquals(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS, nextStartedAction());
    }

    @Test
    public void timeoutButtonsSetTheTimeoutInTheirName() throws Exception {
        int[] ids = {R.id.btnSec15, R.id.btnSec30, R.id.btnMin1, R.id.btnMin2, R.id.btnMin10, R.id.btnMin30};
        // Each button's timeout in milliseconds: for example 2 min is 2 × 60 × 1000 = 120000 and
        // 30 min is 1800000.
        int[] millis = {15000, 30000, 60000, 120000, 600000, 1800000};
        String[] labels = {"15 sec", "30 sec", "1 min", "2 min", "10 min", "30 min"};
        for (int i = 0; i < ids.length; i++) {
            click(ids[i]);
            assertEquals(millis[i], setting(Settings.System.SCREEN_OFF_TIMEOUT));
            assertEquals("Screen Timeout: " + labels[i], ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void brightnessDialogWritesSettingAndWindow() throws Exception {
        click(R.id.imageBrightness);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog's content view is the seek bar itself, which must span 0 to 255.
        SeekBar seek = (SeekBar) shadowOf(dialog).getView();
        assertEquals(255, seek.getMax());
        seek.setProgress(128);
        // The value is only written when tracking stops, so the listener's onStopTrackingTouch is
        // called by hand after setProgress.
        shadowOf(seek).getOnSeekBarChangeListener().onStopTrackingTouch(seek);
        assertEquals(128, setting(Settings.System.SCREEN_BRIGHTNESS));
        // The window brightness is the stored value scaled to 0..1: 128 / 255 ≈ 0.502.
        assertEquals(128 / 255f, activity.getWindow().getAttributes().screenBrightness, 1e-6);
        seek.setProgress(10);
        shadowOf(seek).getOnSeekBarChangeListener().onStopTrackingTouch(seek);
        // A progress of 10 is written as 20, so low positions are not stored as they are.
        assertEquals(20, setting(Settings.System.SCREEN_BRIGHTNESS));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void rotationViewsToggleAccelerometerRotation() throws Exception {
        // Rotation is expected to start off: the Off text must write 1 and show the On text, and
        // the On text writes 0 again.
        click(R.id.textRotationOff);
        assertEquals(1, setting(Settings.System.ACCELEROMETER_ROTATION));
        assertTrue(shown(R.id.textRotationOn) && !shown(R.id.textRotationOff));
        click(R.id.textRotationOn);
        assertEquals(0, setting(Settings.System.ACCELEROMETER_ROTATION));
        assertTrue(shown(R.id.textRotationOff) && !shown(R.id.textRotationOn));
    }

    @Test
    public void syncViewsToggleMasterSync() {
        // Reading the starting value lets the test click whichever view matches it, so it holds
        // whether master sync starts on or off.
        boolean before = ContentResolver.getMasterSyncAutomatically();
        int first = before ? R.id.textSyncOn : R.id.textSyncOff;
        int second = before ? R.id.textSyncOff : R.id.textSyncOn;
        click(first);
        assertEquals(!before, ContentResolver.getMasterSyncAutomatically());
        assertTrue(shown(second) && !shown(first));
        click(second);
        assertEquals(before, ContentResolver.getMasterSyncAutomatically());
        assertTrue(shown(first));
    }

    @Test
    public void gpsDataAndAirplaneViewsOpenTheirSettings() {
        int[] ids = {R.id.textGpsOn, R.id.textGpsOff, R.id.textMobDataOn, R.id.textMobDataOff,
                R.id.textAirModeOn, R.id.textAirModeOff};
        // These screens are only opened, not toggled: actions[i / 2] maps both views of a pair to
        // one action, e.g. i = 3 (mobile data off) gives index 1, the data roaming settings.
        String[] actions = {Settings.ACTION_LOCATION_SOURCE_SETTINGS, Settings.ACTION_DATA_ROAMING_SETTINGS,
                Settings.ACTION_AIRPLANE_MODE_SETTINGS};
        for (int i = 0; i < ids.length; i++) {
            click(ids[i]);
            assertEquals(actions[i / 2], nextStartedAction());
        }
    }

    @Test
    public void switchImagesSwap() {
        // Only the pair's visibility is checked; no system state is read.
        click(R.id.imageSwitchOff);
        assertTrue(shown(R.id.imageSwitchOn) && !shown(R.id.imageSwitchOff));
        click(R.id.imageSwitchOn);
        assertTrue(shown(R.id.imageSwitchOff) && !shown(R.id.imageSwitchOn));
    }

    @Test
    public void backAndUpGoHome() {
        // Back and the toolbar Up item must both start MainActivity and finish this one.
        activity.onBackPressed();
        assertHome(activity);
        // open() rebuilds the activity because the first one is already finishing.
        open();
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertHome(activity);
    }

    /**
     * Expects the next started intent to name MainActivity explicitly and this activity to be
     * finishing.
     */
    private void assertHome(OptionActivity a) {
        Intent started = shadowOf(a).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void writeSettingsDenialShowsPermissionDialog() throws Exception {
        AppOpsManager appOps = (AppOpsManager) activity.getSystemService(Context.APP_OPS_SERVICE);
        // MODE_ERRORED for this app-op makes Settings.System.canWrite return false, which the next
        // line confirms before any click.
        shadowOf(appOps).setMode(23, Process.myUid(), activity.getPackageName(), AppOpsManager.MODE_ERRORED);
        assertFalse(Settings.System.canWrite(activity));
        click(R.id.btnMin10);
        // The default -1 lets a missing timeout be checked without the exception that setting()
        // would throw.
        assertEquals(-1, Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, -1));
        // The refused click must also request a permission with request code 1 and show the
        // Permission Needed dialog, whose positive button must close it.
        assertEquals(1, shadowOf(activity).getLastRequestedPermission().requestCode);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Permission Needed", shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        // The brightness icon opens the same dialog instead of the seek bar; its Cancel goes home.
        click(R.id.imageBrightness);
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Permission Needed", shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertHome(activity);
    }
}
