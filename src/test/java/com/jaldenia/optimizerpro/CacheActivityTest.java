/*
 * Robolectric tests for the cache list screen. Each test opens the screen through open(), which
 * holds back the screen's AsyncTask loads, runs them on a real worker thread and then polls until
 * the rows, their sizes and the ticker label are filled and no dialog is showing. The @Before
 * method installs the seven packages every test relies on. The static helpers take any
 * ListActivity plus a label id or an opener, so they are not tied to this screen. Started intents
 * are compared as the strings that describe() builds.
 */
package com.jaldenia.optimizerpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CacheActivityTest {
    /**
     * The app's own package: installed as one of the seven, and also expected in every rate link.
     */
    static final String OWN = "com.jaldenia.optimizerpro";
    static final String ALPHA = "com.example.alpha";
    /**
     * Labels in install order. The entries from index 2 on become "com.example.<lowercased label>"
     * packages. The list's size is the number of toasts expected per Clear All.
     */
    static final List<String> LABELS = Arrays.asList("Phone Optimizer", "Alpha", "Beta", "P0", "P1", "P2", "P3");

    /** Seven packages (the ticker runs to 7 - 5 = 2): the app itself, Alpha with a launcher, the others without. */
    @Before
    public void installApps() throws Exception {
        // Installed with no label and zero cache, yet the first test expects its row to read
        // "Phone Optimizer" with "0.00 B".
        TestDevice.app(OWN, null, false, 0, null);
        // 5242880 bytes is 5 x 1048576, which the row must show as "5.00 MB".
        TestDevice.app(ALPHA, "Alpha", true, 5242880, null);
        // subList(2, 7) covers Beta and P0 to P3: five packages of 1536 bytes each, the "5 x 1536"
        // in the Clear All total.
        for (String label : LABELS.subList(2, LABELS.size())) {
            TestDevice.app("com.example." + label.toLowerCase(), label, false, 1536, null);
        }
    }

    @Test
    public void listsLaunchableAppsWithTheirCacheSize() throws Exception {
        CacheActivity activity = open();
        // Seven packages are installed but only two rows are expected; open() waits for exactly
        // these two children.
        assertEquals(2, activity.getListAdapter().getCount());
        View alpha = row(activity, R.id.app_cache_name, "Alpha");
        assertEquals("5.00 MB", text(alpha, R.id.app_cache_size));
        assertTrue(((ImageView) alpha.findViewById(R.id.app_cache_icon)).getDrawable() != null);
        assertEquals("0.00 B", text(row(activity, R.id.app_cache_name, "Phone Optimizer"), R.id.app_cache_size));
        assertEquals("Scanning: Completed", text(activity.getWindow().getDecorView(), R.id.txtScanningVal));
        // The ticker stops at index 2 and shows each index below it, the last being the second app's label.
        for (int i = 0; i < 400 && activity.appIndex < 2; i++) {
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
        PackageManager pm = activity.getPackageManager();
        // The expected label is read from index 1 of the package manager's own list, so the check
        // follows the order that list comes back in rather than the install order.
        assertEquals(pm.getInstalledApplications(PackageManager.GET_META_DATA).get(1).loadLabel(pm).toString(),
                text(activity.getWindow().getDecorView(), R.id.txtAppName));
        loadingDialogShownAndDismissed(activity);
    }

    /** Size callbacks arrive on binder threads: the total adds up and each toast still shows. */
    @Test
    public void sizeCallbacksFromBinderThreadsAddUpAndToast() throws Exception {
        // Each of the four threads delivers a separate 1000-byte result for Alpha, so callbacks
        // come from off the main thread and can overlap on totalCacheSize.
        CacheActivity activity = open();
        int toasts = ShadowToast.shownToastCount();
        List<Thread> binders = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            PackageStats stats = new PackageStats(ALPHA);
            stats.cacheSize = 1000;
            binders.add(new Thread(() -> activity.new PackageSizeObserver().onGetStatsCompleted(stats, true)));
        }
        binders.forEach(Thread::start);
        for (Thread binder : binders) {
            binder.join();
        }
        // The toasts are posted from the worker threads, so the main looper must run before they
        // can be counted.
        shadowOf(Looper.getMainLooper()).idle();
        // 4 x 1000. Any addition lost to overlapping updates would leave less than 4000.
        assertEquals(4000, activity.totalCacheSize);
        assertEquals(4, ShadowToast.shownToastCount() - toasts);
        // Each callback toasts the running total after its own add, so 1000, 2000, 3000 and 4000
        // must each have been shown, in whatever order the threads ran.
        for (int total = 1000; total <= 4000; total += 1000) {
            assertTrue(ShadowToast.showedToast("Cache Size: " + total));
        }
    }

    @Test
    public void rowOpensTheAppManagerDialog() throws Exception {
        // This screen's label view id is passed so the shared helper can find Alpha's row in this
        // layout.
        appManagerDialog(open(), R.id.app_cache_name);
    }

    @Test
    public void clearAllTotalsTheCachesAndShowsTheBoostedDialog() throws Exception {
        CacheActivity activity = open();
        // Clear All runs twice. The boosted dialog is closed first with rate, which must open the
        // market page, and then with later, which must start nothing.
        for (int button : new int[]{R.id.btnrate5, R.id.btnlater}) {
            int toasts = ShadowToast.shownToastCount();
            activity.findViewById(R.id.btnDeleteCache).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // One toast per installed package: seven per click.
            assertEquals(LABELS.size(), ShadowToast.shownToastCount() - toasts);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals("Cache Deleted Sucessfully!", text(dialog.getWindow().getDecorView(), R.id.textBoostedRam));
            dialog.findViewById(button).performClick();
            assertFalse(dialog.isShowing());
            // describe() returns null when nothing was started, which is what the later button
            // must produce.
            assertEquals(button == R.id.btnrate5 ? "android.intent.action.VIEW market://details?id=" + OWN : null,
                    describe(shadowOf(activity).getNextStartedActivity()));
        }
        // 5242880 (Alpha) + 5 x 1536, counted twice: the total is never reset
        assertEquals("Cache Size: " + 2 * (5242880 + 5 * 1536), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void headerIconsBackAndExit() throws Exception {
        // The opener is passed rather than one screen, because each finishing action inside the
        // helper needs a freshly opened screen.
        headerIconsBackAndExit(CacheActivityTest::open);
    }

    static CacheActivity open() throws InterruptedException {
        // Sizes and the ticker label are filled asynchronously, so empty text means still loading.
        // The screen counts as done only when both laid-out rows show a size and the label has
        // text.
        return open(CacheActivity.class, activity -> activity.getListView().getChildCount() == 2
                && text(activity.getListView().getChildAt(0), R.id.app_cache_size).length() > 0
                && text(activity.getListView().getChildAt(1), R.id.app_cache_size).length() > 0
                && text(activity.getWindow().getDecorView(), R.id.txtAppName).length() > 0);
    }

    /**
     * Starts the screen, runs its app loads on a worker thread once it shows (as on a phone), and waits
     * (real time, bounded) until no dialog shows and the screen is done.
     */
    static <T extends ListActivity> T open(Class<T> cls, Predicate<T> done) throws InterruptedException {
        List<Runnable> loads = new ArrayList<>();
        // The executor only collects the AsyncTask runnables. Loads started during setup()
        // therefore wait in this list instead of running at once.
        ShadowPausedAsyncTask.overrideExecutor(loads::add);
        T activity = Robolectric.buildActivity(cls).setup().get();
        // Moves the main looper 50 ms ahead so that work posted with a short delay at start can
        // queue its tasks before the worker takes the list.
        shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
        Thread worker = new Thread(() -> loads.forEach(Runnable::run));
        worker.start();
        // Joining means every queued load has finished its background part. Anything those loads
        // posted back still waits for the looper idles in the poll below.
        worker.join();
        // At most 400 rounds of 25 ms real sleep plus 50 ms of looper time, about 10 s of wall
        // clock. On timeout it returns anyway, and the caller's asserts report the failure.
        for (int i = 0; i < 400 && !(done.test(activity)
                && ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing)); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
        }
        return activity;
    }

    /** One load, so one loading dialog. */
    static void loadingDialogShownAndDismissed(ListActivity activity) {
        // Exactly one shown dialog means a single load ran. It must be the ProgressDialog with the
        // loading text, and it must already be dismissed.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        Dialog progress = ShadowDialog.getShownDialogs().get(0);
        assertEquals(activity.getString(R.string.loadingApps), shadowOf((ProgressDialog) progress).getMessage().toString());
        assertFalse(progress.isShowing());
    }

    /** Each button of Alpha's App Manager dialog starts its intent (Close: none) and closes the dialog. */
    static void appManagerDialog(ListActivity activity, int labelId) {
        // buttons and started are parallel arrays: started[i] is the describe() string expected
        // after buttons[i]. Close's entry is null because nothing starts.
        int[] buttons = {R.id.btnOpen, R.id.btnDetails, R.id.btnPlayStore, R.id.btnUninstall, R.id.btnExit};
        // Open starts Alpha's launcher component, which flattenToShortString writes as ALPHA +
        // "/.Main".
        String[] started = {"android.intent.action.MAIN " + ALPHA + "/.Main",
                "android.settings.APPLICATION_DETAILS_SETTINGS package:" + ALPHA,
                "android.intent.action.VIEW market://details?id=" + ALPHA,
                "android.intent.action.DELETE package:" + ALPHA, null};
        for (int i = 0; i < buttons.length; i++) {
            // Every button closes the dialog, so the row's linearLayout2 is tapped again on each
            // pass to reopen it.
            row(activity, labelId, "Alpha").findViewById(R.id.linearLayout2).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals("Alpha", text(dialog.getWindow().getDecorView(), R.id.textTitle));
            dialog.findViewById(buttons[i]).performClick();
            assertFalse(dialog.isShowing());
            // getNextStartedActivity consumes the intent it returns, so each pass sees only what
            // its own button started.
            assertEquals(started[i], describe(shadowOf(activity).getNextStartedActivity()));
        }
    }

    /** Rate and share icons; exit dialog Cancel, then OK; home and more icons and Back each open their screen and finish. */
    static void headerIconsBackAndExit(Callable<ListActivity> open) throws Exception {
        ListActivity activity = open.call();
        activity.findViewById(R.id.like_icon).performClick();
        assertEquals("android.intent.action.VIEW market://details?id=" + OWN, describe(shadowOf(activity).getNextStartedActivity()));
        activity.findViewById(R.id.whatsapp_icon).performClick();
        // Only the share intent's target package is checked, not its action or data.
        assertEquals("com.whatsapp", shadowOf(activity).getNextStartedActivity().getPackage());
        // Cancel must leave the screen running, which the next pass's isFinishing check confirms.
        // OK then finishes it.
        for (int which : new int[]{DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE}) {
            assertFalse(activity.isFinishing());
            shadowOf(activity).clickMenuItem(R.id.menu_exit);
            // Cast to the support-library AlertDialog to use getButton. The latest dialog is the
            // one the exit item just opened.
            android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
            dialog.getButton(which).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(dialog.isShowing());
        }
        assertEquals(activity.getString(R.string.thanksExit), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());

        // views and targets are parallel arrays. The id 0 marks the Back press, which is expected
        // to start MainActivity like the home icon.
        int[] views = {R.id.app_icon, R.id.settings_icon, 0};
        Class<?>[] targets = {MainActivity.class, MoreActivity.class, MainActivity.class};
        for (int i = 0; i < views.length; i++) {
            // A fresh screen on each pass, because every action finishes the one before.
            activity = open.call();
            if (views[i] == 0) {
                activity.onBackPressed();
            } else {
                activity.findViewById(views[i]).performClick();
            }
            assertEquals(targets[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            assertTrue(activity.isFinishing());
        }
    }

    /**
     * Scans only the laid-out children, so a row scrolled out of view is not found. A missing
     * label fails the test with an AssertionError that names it.
     */
    static View row(ListActivity activity, int labelId, String label) {
        ListView list = activity.getListView();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (label.equals(text(list.getChildAt(i), labelId))) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + label);
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * A null intent gives null. Otherwise the result is the action plus the data URI when there is
     * one, else the component in short form.
     */
    static String describe(Intent intent) {
        return intent == null ? null : intent.getAction() + " " + (intent.getData() != null ? intent.getDataString()
                : intent.getComponent().flattenToShortString());
    }
}
