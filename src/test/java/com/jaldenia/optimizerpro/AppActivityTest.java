/*
 * Robolectric tests for the app list screen, built on CacheActivityTest's helpers for opening, row
 * lookup, the app manager dialog and the header icons. installApps registers three packages before
 * each test. open waits until the list shows two rows, the app itself and Alpha, with Beta left
 * out.
 */
package com.jaldenia.optimizerpro;

import static com.jaldenia.optimizerpro.CacheActivityTest.ALPHA;
import static com.jaldenia.optimizerpro.CacheActivityTest.OWN;
import static com.jaldenia.optimizerpro.CacheActivityTest.describe;
import static com.jaldenia.optimizerpro.CacheActivityTest.row;
import static com.jaldenia.optimizerpro.CacheActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import java.io.File;
import java.io.RandomAccessFile;
import java.util.concurrent.TimeUnit;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    /** The app itself (version 1.9.15), Alpha with a launcher and a 1536-byte APK, Beta without a launcher. */
    @Before
    public void installApps() throws Exception {
        // A real temp file of 1536 bytes gives the APK size the row shows: 1536 / 1024 = 1.5 KB.
        File apk = File.createTempFile("alpha", ".apk");
        apk.deleteOnExit();
        try (RandomAccessFile file = new RandomAccessFile(apk, "rw")) {
            file.setLength(1536);
        }
        TestDevice.app(OWN, null, false, 0, null);
        TestDevice.app(ALPHA, "Alpha", true, 0, apk.getPath());
        TestDevice.app("com.example.beta", "Beta", false, 0, apk.getPath());
    }

    @Test
    public void listsLaunchableAppsWithApkSizeAndVersion() throws Exception {
        AppActivity activity = open();
        // Beta is not listed, so the count is 2.
        assertEquals(2, activity.getListAdapter().getCount());
        View alpha = row(activity, R.id.app_name, "Alpha");
        assertEquals(ALPHA, text(alpha, R.id.app_paackage));
        assertEquals("1.5 KB | 1.0", text(alpha, R.id.app_size));
        assertTrue(((ImageView) alpha.findViewById(R.id.app_icon)).getDrawable() != null);
        assertTrue(text(row(activity, R.id.app_name, "Phone Optimizer"), R.id.app_size).endsWith(" | 1.9.15"));
        CacheActivityTest.loadingDialogShownAndDismissed(activity);

        // A row whose package lookup fails shows no version, not the one of the row bound before it.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).removePackage(ALPHA);
        ((BaseAdapter) activity.getListAdapter()).notifyDataSetChanged();
        // Removing Alpha's package makes its version lookup fail on the next bind. Idling 50 ms
        // lets the layout pass requested by notifyDataSetChanged rebind the rows.
        shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
        // The size part still comes from the temp APK; only the version turns into the text null.
        assertEquals("1.5 KB | null", text(row(activity, R.id.app_name, "Alpha"), R.id.app_size));
    }

    @Test
    public void rowOpensTheAppManagerDialogAndClearCacheOpensTheAppDetails() throws Exception {
        AppActivity activity = open();
        CacheActivityTest.appManagerDialog(activity, R.id.app_name);
        row(activity, R.id.app_name, "Alpha").findViewById(R.id.btnClearCache).performClick();
        // describe renders the intent as its action and data, here the app-details settings action
        // for Alpha's package.
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS package:" + ALPHA,
                describe(shadowOf(activity).getNextStartedActivity()));
    }

    @Test
    public void headerIconsBackAndExit() throws Exception {
        CacheActivityTest.headerIconsBackAndExit(AppActivityTest::open);
    }

    static AppActivity open() throws InterruptedException {
        // The predicate tells CacheActivityTest.open that the list has finished loading: two child
        // rows.
        return CacheActivityTest.open(AppActivity.class, activity -> activity.getListView().getChildCount() == 2);
    }
}
