/*
 * Tests for the memory boost screen. open() sets 1024 MB free of 4096, installs one user app and
 * builds the screen. With FreeingActivityManager as the ActivityManager shadow, each background
 * kill adds 10 MB of available memory, so there is a boost to count. Without it nothing is freed
 * and the alert path runs. The counters change on real threads, so waitFor polls them between
 * looper idles. checkNavigation, assertHome, installUserApp and text are static and take any
 * activity or opener.
 */
package com.jaldenia.optimizerpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;
import java.util.Arrays;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MemoryActivityTest {
    /** The device's part: killing a background app frees 10 MB, which stock Robolectric never does. */
    @Implements(ActivityManager.class)
    public static class FreeingActivityManager extends ShadowActivityManager {
        @Implementation
        protected void killBackgroundProcesses(String packageName) {
            // Calling the stock shadow first keeps its own bookkeeping of the kill.
            super.killBackgroundProcesses(packageName);
            ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
            // Reads the current figure back through the manager and stores it raised. Kills
            // therefore add up: two kills would free 20 MB.
            RuntimeEnvironment.getApplication().getSystemService(ActivityManager.class).getMemoryInfo(info);
            info.availMem += 10 * 1048576L;
            setMemoryInfo(info);
        }
    }

    private MemoryActivity open() {
        // Sets the starting point the counters begin from: 1024 MB free of 4096.
        TestDevice.memory(1024, 4096);
        installUserApp();
        return Robolectric.buildActivity(MemoryActivity.class).setup().get();
    }

    @Test
    @Config(shadows = FreeingActivityManager.class)
    public void openingBoostsAndCountsTheFreedMemory() throws Exception {
        MemoryActivity activity = open();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.textMemBoosted).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.textMB).getVisibility());
        waitFor(activity, R.id.textRamValue, "1034", "1035"); // counts 1024 up to 1034 (R1: one past)
        waitFor(activity, R.id.textRamBoosted, "10", "11");
        // Four seconds of looper time let the done image reach its final scale of 1.5.
        shadowOf(Looper.getMainLooper()).idleFor(4, TimeUnit.SECONDS);
        assertEquals(1.5f, activity.findViewById(R.id.imageDone).getScaleX(), 0.001f);
        // Memory was freed, so no alert may have been shown.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void nothingFreedShowsTheAlertWhoseOkGoesHome() throws Exception {
        MemoryActivity activity = open();
        // No freeing shadow here, so the figure stays at 1024 and the nothing-freed alert appears.
        waitFor(activity, R.id.textRamValue, "1024", "1025");
        Dialog alert = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.msg_boost), text(alert.findViewById(android.R.id.message)));
        ((AlertDialog) alert).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(alert.isShowing());
        assertHome(activity);
        // The boosted label stays hidden on this path.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.textMemBoosted).getVisibility());
    }

    /** The path for platforms before SDK 16 shows the available memory in its unit: 1536 MB is 1.50 GB. */
    @Test
    public void olderPlatformPathShowsTheAvailableMemory() {
        MemoryActivity activity = open();
        // Memory changes after open, and the legacy path is called directly. 1536 / 1024 = 1.50,
        // shown in GB.
        TestDevice.memory(1536, 4096);
        activity.refreshMemoryInfoLegacy();
        assertEquals("1.50 GB", text(activity.findViewById(R.id.textRamValue)));
    }

    @Test
    public void shareAndLikeButtons() {
        MemoryActivity activity = open();
        activity.findViewById(R.id.btnshare).performClick();
        assertEquals("com.whatsapp", shadowOf(activity).getNextStartedActivity().getPackage());
        activity.findViewById(R.id.btnlike).performClick();
        assertEquals("market://details?id=com.jaldenia.optimizerpro",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void backUpMenuAndExitGoWhereTheirCodeSays() throws Exception {
        checkNavigation(this::open);
    }

    /** Back, up, the `main` menu and the exit dialog, as Memory and CPU both handle them. */
    static void checkNavigation(Callable<? extends Activity> open) throws Exception {
        Activity activity = open.call();
        // Back must start the home screen and finish this one.
        activity.onBackPressed();
        assertHome(activity);
        activity = open.call();
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertHome(activity);
        // items and screens are parallel arrays. Each item must start its screen and finish this
        // one.
        int[] items = {R.id.menu_settings, R.id.menu_more_app, R.id.menu_language, R.id.menu_report, R.id.menu_about};
        Class<?>[] screens = {OptionActivity.class, MoreActivity.class, LocaleActivity.class, ReportActivity.class, AboutActivity.class};
        for (int i = 0; i < items.length; i++) {
            // A fresh screen on each pass, because the previous one has finished.
            activity = open.call();
            activity.onOptionsItemSelected(new RoboMenuItem(items[i]));
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            assertTrue(activity.isFinishing());
        }
        activity = open.call();
        // The link and rate items do not finish the screen, so one screen serves all three and
        // then the exit dialog.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_fb));
        assertEquals("https://www.facebook.com/sampleapps", shadowOf(activity).getNextStartedActivity().getDataString());
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_whatsapp));
        assertEquals("com.whatsapp", shadowOf(activity).getNextStartedActivity().getPackage());
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_rateapp));
        assertEquals("market://details?id=com.jaldenia.optimizerpro", shadowOf(activity).getNextStartedActivity().getDataString());
        AlertDialog exit = exitDialog(activity);
        exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(exit.isShowing());
        assertFalse(activity.isFinishing());
        // Cancel dismissed the first dialog, so the exit item is selected again to get a new one
        // for OK.
        exitDialog(activity).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.thanksExit), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    private static AlertDialog exitDialog(Activity activity) {
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.menu_exit));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.exitSure), text(dialog.findViewById(android.R.id.message)));
        return dialog;
    }

    /** One non-system app for the kill loops (the app's own package is skipped). */
    static void installUserApp() {
        // The package name goes on both the ApplicationInfo and the PackageInfo, so both lookups
        // return the same app.
        ApplicationInfo app = new ApplicationInfo();
        app.packageName = "com.example.user";
        PackageInfo info = new PackageInfo();
        info.packageName = app.packageName;
        info.applicationInfo = app;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    static void assertHome(Activity activity) {
        // Consumes the next started intent, so call it once per navigation.
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** Waits (bounded) for the app's real-time counter threads, idling the main looper between polls. */
    static void waitFor(Activity activity, int id, String... accepted) throws InterruptedException {
        // At most 500 polls of 20 ms, about 10 s. The looper is idled each time so posted label
        // updates get applied.
        for (int i = 0; i < 500 && !Arrays.asList(accepted).contains(text(activity.findViewById(id))); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // On failure the message is the label's current text.
        assertTrue(text(activity.findViewById(id)), Arrays.asList(accepted).contains(text(activity.findViewById(id))));
    }
}
