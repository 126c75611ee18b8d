/*
 * Robolectric tests for TabActivity, a six-page pager of device details. They cover the toolbar
 * and tabs, swiping, the share button, menu navigation and exit, the READ_PHONE_STATE dialogs, and
 * what each page fragment shows. Shadow state (clock, telephony values, StatFs, cameras) is set
 * before start builds the screen, so the pages read it as they are created. page turns the pager
 * and looks the fragment up by its FragmentPagerAdapter tag, and text reads its TextViews. The
 * internal storage bar counts up in real time, so awaitStorageBar polls it with sleeps between
 * looper drains.
 */
package com.jaldenia.optimizerpro;

import static android.Manifest.permission.READ_PHONE_STATE;
import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.Toolbar;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import java.io.File;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.List;
import javax.microedition.khronos.opengles.GL10;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowTelephonyManager;

@RunWith(RobolectricTestRunner.class)
public class TabActivityTest {
    /**
     * Runs before every test, because Robolectric resets shadow state between tests and each
     * screen needs battery, memory and StatFs readings.
     */
    @Before
    public void setUp() {
        TestDevice.setUp(); // StatFs for the data directory: page 4 is created as soon as page 3 shows
    }

    @Test
    public void toolbarTabsSwipeAndShare() {
        TabActivity a = start(true);
        Toolbar toolbar = a.findViewById(R.id.toolbar);
        assertEquals(a.getString(R.string.title_activity_tab), toolbar.getTitle().toString());
        assertNotNull(toolbar.getNavigationIcon());
        TabLayout tabs = a.findViewById(R.id.tabs);
        // Titles in tab order; the index matches the page position.
        int[] titles = {R.string.device_details, R.string.sim_details, R.string.camera_details,
                R.string.os_details, R.string.display_details, R.string.cpu_details};
        assertEquals(6, tabs.getTabCount());
        for (int i = 0; i < 6; i++) {
            assertEquals(a.getString(titles[i]), tabs.getTabAt(i).getText().toString());
        }
        // A right swipe settles back on the page it started from; a left swipe turns to the next page.
        a.viewPager.setCurrentItem(1, false);
        idle();
        swipe(a, 50, 300);
        assertEquals(1, a.viewPager.getCurrentItem());
        // A settled page n rests at scrollX equal to n times the pager width: one width for page
        // 1, two for page 2.
        assertEquals(a.viewPager.getWidth(), a.viewPager.getScrollX());
        swipe(a, 300, 50);
        assertEquals(2, a.viewPager.getCurrentItem());
        assertEquals(2 * a.viewPager.getWidth(), a.viewPager.getScrollX());

        // The floating button shares the app's store link as plain text through ACTION_SEND.
        a.findViewById(R.id.fab).performClick();
        Intent share = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.jaldenia.optimizerpro",
                share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void menuBackAndExit() {
        // 0 stands for a Back press. items[i] pairs with screens[i], and Back goes home just as
        // the Up item does.
        int[] items = {android.R.id.home, R.id.menu_settings, R.id.menu_about, R.id.menu_language,
                R.id.menu_more_app, R.id.menu_report, 0};
        Class<?>[] screens = {MainActivity.class, OptionActivity.class, AboutActivity.class, LocaleActivity.class,
                MoreActivity.class, ReportActivity.class, MainActivity.class};
        for (int i = 0; i < items.length; i++) {
            // Every choice here finishes the screen, so each round builds a new one.
            TabActivity a = start(true);
            if (items[i] == 0) {
                a.onBackPressed();
            } else {
                a.onOptionsItemSelected(new RoboMenuItem(items[i]));
            }
            assertEquals(screens[i].getName(), started(a));
            assertTrue(a.isFinishing());
        }
        TabActivity a = start(true);
        // These three leave the screen open, so one activity serves all of them. Each must still
        // start something.
        for (int item : new int[] {R.id.action_fb, R.id.action_rateapp, R.id.action_whatsapp}) {
            assertTrue(shadowOf(a).clickMenuItem(item));
            assertNotNull(shadowOf(a).getNextStartedActivity());
        }
        // Cancel runs first and must leave the screen open, which the second round's first line
        // checks; OK then finishes it.
        for (int button : new int[] {BUTTON_NEGATIVE, BUTTON_POSITIVE}) {
            assertFalse(a.isFinishing());
            a.onOptionsItemSelected(new RoboMenuItem(R.id.menu_exit));
            android.support.v7.app.AlertDialog exit = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
            // The message is read from the dialog's decor view by the standard
            // android.R.id.message id.
            assertEquals(a.getString(R.string.exitSure), text(exit.getWindow().getDecorView(), android.R.id.message));
            click(exit.getButton(button));
        }
        assertTrue(a.isFinishing());
        // Exiting finishes the screen without starting another one.
        assertEquals(null, started(a));
    }

    @Test
    public void devicePageShowsIdentityUptimeAndImei() {
        // 93,784,000 ms is 93,784 s. One day (86,400 s) leaves 7,384 s, 2 hours (7,200 s) leave
        // 184 s, and 3 minutes (180 s) leave 4 s, which matches the uptime text.
        ShadowSystemClock.advanceBy(Duration.ofMillis(93784000));
        ShadowTelephonyManager tm = shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE));
        tm.setDeviceId(0, "111111111111111"); // device ids are kept for every TelephonyManager
        tm.setDeviceId(1, "222222222222222");
        View page = page(start(true), 0);
        assertEquals(Build.MANUFACTURER.toUpperCase(), text(page, R.id.textManufacturer));
        assertEquals(Build.MODEL + " (" + Build.PRODUCT + ")", text(page, R.id.textModel));
        assertEquals("1 days, 2 hours, 3 minutes, 4 seconds", text(page, R.id.textSystemUptime));
        // With two slots holding ids, the page joins them with a newline.
        assertEquals("111111111111111\n222222222222222", text(page, R.id.textImei));
        // A new screen is started so the page reads the ids again with only one slot filled.
        tm.setDeviceId(1, null); // single SIM
        assertEquals("111111111111111", text(page(start(true), 0), R.id.textImei));
    }

    /** Page 0's dialog: OK asks for the permission (a denial goes home), Cancel goes home. Page 1's Cancel closes. */
    @Test
    public void permissionDialogButtons() {
        // Not granted, so both page 0 and page 1 (kept alive as page 0's neighbour) are built and
        // each shows its own dialog.
        TabActivity a = start(false);
        assertEquals("Permission Needed", shadowOf(dialog(0)).getTitle());
        click(dialog(0).getButton(BUTTON_POSITIVE));
        // OK only sends the request; nothing moves until the denial is delivered.
        answer(a, PackageManager.PERMISSION_DENIED);
        assertEquals(MainActivity.class.getName(), started(a));
        assertTrue(a.isFinishing());

        // Dialogs from the previous screen stay in the shown list, but dialog reads only the last
        // two, which belong to this new screen.
        a = start(false);
        click(dialog(0).getButton(BUTTON_NEGATIVE));
        assertEquals(MainActivity.class.getName(), started(a));
        assertTrue(a.isFinishing());

        a = start(false);
        // Page 1's Cancel finishes the screen without going home, unlike page 0's.
        click(dialog(1).getButton(BUTTON_NEGATIVE));
        assertEquals(null, started(a));
        assertTrue(a.isFinishing());
    }

    @Test
    public void simPageShowsDetailsOnceGranted() {
        TabActivity a = start(false);
        // OK sends the request. The telephony values and the grant are all set before the answer
        // is delivered, which is when the page is expected to fill in.
        click(dialog(1).getButton(BUTTON_POSITIVE));
        ShadowTelephonyManager tm = shadowOf((TelephonyManager) a.getSystemService(Context.TELEPHONY_SERVICE));
        tm.setSimOperatorName("Example Mobile");
        tm.setSimCountryIso("us");
        tm.setSimState(TelephonyManager.SIM_STATE_READY);
        tm.setNetworkOperatorName("Example Net");
        tm.setNetworkType(TelephonyManager.NETWORK_TYPE_LTE);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ_PHONE_STATE);
        answer(a, PackageManager.PERMISSION_GRANTED);
        View page = page(a, 1);
        assertEquals("SIM operator: Example Mobile", text(page, R.id.textSimOperator));
        assertEquals("SIM country: us", text(page, R.id.textSimCountry));
        assertEquals("SIM state: Ready", text(page, R.id.textSimState));
        assertEquals("Network operator: Example Net", text(page, R.id.textNetworkOperator));
        assertEquals("Network type: LTE", text(page, R.id.textNetworkType));
        // IP and MAC depend on the machine running the test, so the expected values come from the
        // same utility.
        assertEquals("IP address: " + NetworkAddressUtil.getIpAddress(true), text(page, R.id.textIpAddress));
        assertEquals("MAC address: " + NetworkAddressUtil.getMacAddress("wlan0"), text(page, R.id.textMacAddress));
    }

    @Test
    public void cameraPageListsEachCamera() {
        // Apart from facing, both cameras keep default CameraInfo, registered under the facing
        // constants 0 and 1. 800 x 600 is 480,000 pixels, which the page shows rounded as 0.5 MP.
        for (int facing : new int[] {Camera.CameraInfo.CAMERA_FACING_BACK, Camera.CameraInfo.CAMERA_FACING_FRONT}) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            info.facing = facing;
            ShadowCamera.addCameraInfo(facing, info);
        }
        // Robolectric's cameras take pictures up to 800 x 600
        assertEquals("Camera 0: Back, 0.5 MP\nCamera 1: Front, 0.5 MP", text(page(start(true), 2), R.id.textCameraList));
    }

    @Test
    public void osPageShowsBuild() {
        View page = page(start(true), 3);
        assertEquals("UnKnown", text(page, R.id.textOSName)); // the name table ends at SDK 30
        assertEquals(Build.VERSION.RELEASE, text(page, R.id.textOSVersion));
        assertEquals("" + Build.VERSION.SDK_INT, text(page, R.id.textOSSdk));
        // The expected build time uses the default time zone and locale, so it matches whatever
        // the test machine uses.
        assertEquals(new java.text.SimpleDateFormat("yyyy MM dd HH:mm:ss").format(new java.util.Date(Build.TIME)),
                text(page, R.id.textOSBuildTime));
    }

    @Test
    public void displayPageShowsScreenStorageAndGl() throws Exception {
        TabActivity a = start(true);
        View page = page(a, 4);
        assertEquals("320 x 470 pixels", text(page, R.id.textDisplayResolution));
        assertEquals("3.6 inches", text(page, R.id.textDisplaySize));
        // 1,000,000 blocks of 4,096 bytes are 4,096,000,000 bytes, or 3.8 GB counting in 1024³.
        // The 250,000 free blocks are 1,024,000,000 bytes, or 976.6 MB counting in 1024².
        assertEquals("Total: 3.8 GB\nFree: 976.6 MB", text(page, R.id.textInternalValue));
        // Used is the other 750,000 blocks: 3,072,000,000 bytes, or 2.9 GB.
        assertEquals("2.9 GB", text(page, R.id.textUsedInt));
        // The test registers no external storage, so the page reports no SD card.
        assertEquals("SD Card Not Found", text(page, R.id.textExternalValue));
        // Before any GL surface callback has run, the version line reads 0.0.
        assertEquals("GL version: 0.0\n", text(page, R.id.textDisplaygVersion));
        // 750,000 used of 1,000,000 blocks gives 75 %.
        awaitStorageBar(page, 75);
        // Half the storage freed meanwhile: page 4's view is made anew on coming back, and its bar counts
        // up to the new reading (not kept at the old one)
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000000, 500000, 500000);
        // Page 0 is far enough from page 4 that the pager destroys page 4's view, so coming back
        // builds it again.
        page(a, 0);
        page = page(a, 4);
        // 500,000 free of 1,000,000 blocks gives 50 % used.
        awaitStorageBar(page, 50);

        // The GL strings come from onSurfaceCreated, which only a device's GPU surface calls.
        String[] strings = {"Example Vendor", "Example GPU", "OpenGL ES 3.2"};
        // The proxy answers any GL10 call by indexing strings with its first argument minus
        // GL_VENDOR. GL_VENDOR, GL_RENDERER and GL_VERSION are consecutive constants, so they map
        // to the three entries in order; only glGetString calls are expected.
        GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] {GL10.class},
                (proxy, method, args) -> strings[(Integer) args[0] - GL10.GL_VENDOR]);
        ((TabDisplayActivity) fragment(a, 4)).onSurfaceCreated(gl, null);
        // Drained so that any work the callback posted to the main looper has run before the texts
        // are read.
        idle();
        assertEquals("Example Vendor", text(page, R.id.textDisplaygVendor));
        assertEquals("Example GPU", text(page, R.id.textDisplaygGpu));
        assertEquals("OpenGL ES 3.2", text(page, R.id.textDisplaygOpengl));
        ViewGroup parent = (ViewGroup) page.findViewById(R.id.textDisplaygVersion).getParent();
        // The GLSurfaceView is the last child of the container that holds the version text, and it
        // must be hidden once the strings are in.
        assertEquals(View.GONE, ((GLSurfaceView) parent.getChildAt(parent.getChildCount() - 1)).getVisibility());

        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000000, 0, 0); // full
        // With no free blocks, a fresh screen shows the free space as 0.0 B.
        assertEquals("Total: 3.8 GB\nFree: 0.0 B", text(page(start(true), 4), R.id.textInternalValue));
    }

    /** Waits (bounded) for the internal storage bar and its label to count up to percent. */
    private static void awaitStorageBar(View page, int percent) throws InterruptedException {
        ProgressBar bar = page.findViewById(R.id.intBar);
        // The loop is bounded by 20 s of wall-clock time, and it stops at percent or percent + 1.
        // The count-up advances in real time, so each pass sleeps 50 ms before draining the main
        // looper.
        for (long end = System.currentTimeMillis() + 20000; bar.getProgress() != percent
                && bar.getProgress() != percent + 1 && System.currentTimeMillis() < end; ) {
            Thread.sleep(50);
            idle();
        }
        Thread.sleep(100); // the count-up may end one past the reading
        idle();
        // Accepts, for example, 75% or 76%, and the label must agree with the bar's own progress.
        assertTrue(text(page, R.id.textPercentInt).matches(percent + "%|" + (percent + 1) + "%"));
        assertEquals(text(page, R.id.textPercentInt), bar.getProgress() + "%");
    }

    @Test
    public void cpuPageShowsCoresAbiClockAndProcesses() {
        View page = page(start(true), 5);
        // The expected core count comes from the cpuN entries under sysfs on the machine running
        // the test.
        String[] cores = new File("/sys/devices/system/cpu/").list((dir, name) -> name.matches("cpu[0-9]+"));
        assertEquals("" + cores.length, text(page, R.id.textCpuCore));
        assertTrue(text(page, R.id.textCpuBoard).startsWith(Build.BOARD + " ["));
        // Both ABIs, joined by a comma and a space.
        assertEquals(Build.CPU_ABI + ", " + Build.CPU_ABI2, text(page, R.id.textCpuInstruction));
        // The clock text is checked only when the machine has no cpufreq minimum file, because
        // otherwise it depends on the hardware.
        if (!new File("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_min_freq").exists()) {
            assertEquals("Not Detected", text(page, R.id.textCpuClock));
        }
        // Joined together, the two process counts must be digits only.
        assertTrue((text(page, R.id.textCpuProcessNum) + text(page, R.id.textCpuProcessBlock)).matches("[0-9]+"));
    }

    private static TabActivity start(boolean phoneStateGranted) {
        if (phoneStateGranted) {
            // The grant happens before the build, so any permission check made while the screen is
            // created already sees it.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ_PHONE_STATE);
        }
        TabActivity a = Robolectric.buildActivity(TabActivity.class).setup().get();
        idle();
        shadowOf(a).clearNextStartedActivities(); // the started list is shared by every screen
        return a;
    }

    /** The permission dialogs of the last started screen: page 0's, then page 1's. */
    private static AlertDialog dialog(int page) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // size - 2 + page: page 0 gives the second-to-last dialog and page 1 the last one.
        return (AlertDialog) shown.get(shown.size() - 2 + page);
    }

    /** Checks that READ_PHONE_STATE was asked for and gives the answer. */
    private static void answer(TabActivity a, int result) {
        // This is the request sent by the dialog's OK; its request code is passed back unchanged
        // so the activity matches it.
        ShadowActivity.PermissionsRequest request = shadowOf(a).getLastRequestedPermission();
        assertArrayEquals(new String[] {READ_PHONE_STATE}, request.requestedPermissions);
        a.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {result});
    }

    /** Drags the pager from x0 to x1 and lifts, then lets it settle. */
    private static void swipe(TabActivity a, int x0, int x1) {
        // All events share one down time. Each later event comes 100 ms after the previous one,
        // and y stays fixed at 200.
        long t = SystemClock.uptimeMillis();
        // Down, two moves (halfway, then at the end), then up.
        int[][] events = {{MotionEvent.ACTION_DOWN, x0}, {MotionEvent.ACTION_MOVE, (x0 + x1) / 2},
                {MotionEvent.ACTION_MOVE, x1}, {MotionEvent.ACTION_UP, x1}};
        for (int i = 0; i < events.length; i++) {
            a.viewPager.dispatchTouchEvent(MotionEvent.obtain(t, t + 100 * i, events[i][0], events[i][1], 200, 0));
        }
        // One second of looper time lets the settling scroll run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // computeScroll is called by hand so the scroller's final position reaches scrollX, which
        // the swipe test reads.
        a.viewPager.computeScroll();
        a.viewPager.computeScroll();
    }

    private static String started(TabActivity a) {
        Intent next = shadowOf(a).getNextStartedActivity();
        // Returns null when nothing was started, so callers can assert that no navigation
        // happened.
        return next == null ? null : next.getComponent().getClassName();
    }

    private static android.support.v4.app.Fragment fragment(TabActivity a, int position) {
        // FragmentPagerAdapter tags each page fragment as android:switcher:<container
        // id>:<position>. findFragmentByTag returns null if that page was never created.
        return a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.container + ":" + position);
    }

    private static View page(TabActivity a, int position) {
        // Without smooth scrolling, one looper drain is enough for the target page and its
        // neighbours to be created.
        a.viewPager.setCurrentItem(position, false);
        idle();
        return fragment(a, position).getView();
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private static void click(View button) {
        // Draining after the click runs the dialog's dismiss and any work the handler posted.
        button.performClick();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
