/*
 * Opens ReportActivity under Robolectric and checks the report it builds off the main thread: the
 * device, memory and battery texts, their combined reportText, saving that text to a file in
 * external storage, the permission request when storage writing is not granted, and the rate, back
 * and up actions. report() calls TestDevice.setUp(), removes any old report file and polls the
 * main looper until the loading view is gone, so every test sees the finished report before it
 * clicks anything.
 */
package com.jaldenia.optimizerpro;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ReportActivityTest {
    /**
     * Path of the saved report, set by report() so tests can read or check the file afterwards.
     */
    private static File report;

    /** Opens the screen and waits (up to 10 s) until the report thread's texts are shown. */
    private static ReportActivity report() throws InterruptedException {
        TestDevice.setUp();
        report = new File(Environment.getExternalStorageDirectory(), "MobileOptimizerPro.txt");
        // Deleting first means a file left by an earlier run cannot make the save or no-save
        // checks pass.
        report.delete();
        ReportActivity activity = Robolectric.buildActivity(ReportActivity.class).setup().get();
        // Up to 200 rounds of 50 ms; the loop stops as soon as loadingView is GONE, and each
        // idle() lets the thread's posted UI updates run. On timeout the test goes on and fails on
        // its asserts.
        for (int i = 0; i < 200 && activity.loadingView.getVisibility() != View.GONE; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    private static String text(ReportActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Presses the positive button, then runs the looper so its handler and the dismissal have
     * happened.
     */
    private static void click(AlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void openingFillsTheThreeTextsAndHidesTheLoadingView() throws Exception {
        ReportActivity activity = report();
        assertEquals(View.GONE, activity.findViewById(R.id.progressReport).getVisibility());
        String device = text(activity, R.id.textDevice), memory = text(activity, R.id.textMemory),
                battery = text(activity, R.id.textBattery);
        // The device text must name the manufacturer in upper case and the model.
        assertTrue(device, device.contains(Build.MANUFACTURER.toUpperCase()) && device.contains(Build.MODEL));
        assertTrue(memory, memory.contains("Total: 4096 MB\nFree: 1024 MB")
                && memory.contains("Total: 3906 MB\nFree: 976 MB"));
        assertTrue(battery, battery.contains("75%") && battery.contains("30.0 °C"));
        // reportText is the three texts joined by blank lines, in the order device, memory,
        // battery.
        assertEquals(device + "\n\n" + memory + "\n\n" + battery, activity.reportText);
    }

    @Test
    public void saveWritesTheReportAndTheDialogGoesHome() throws Exception {
        // Granted before the activity opens, so the save button writes the file at once.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ReportActivity activity = report();
        activity.findViewById(R.id.btnsave).performClick();
        assertEquals(activity.reportText, new String(Files.readAllBytes(report.toPath()), StandardCharsets.UTF_8));
        // Exactly one dialog, so no permission prompt came before the result dialog.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.report_created),
                ((TextView) dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
        // The result dialog shows the same text that was written, and its button then leads home.
        assertEquals(activity.reportText, ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        click(dialog);
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutThePermissionSaveAsksForIt() throws Exception {
        // Without the grant, save must write nothing and first show a dialog whose positive button
        // requests WRITE_EXTERNAL_STORAGE with request code 1.
        ReportActivity activity = report();
        activity.findViewById(R.id.btnsave).performClick();
        assertFalse(report.exists());
        click((AlertDialog) ShadowDialog.getShownDialogs().get(0));
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        assertArrayEquals(new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);
    }

    @Test
    public void rateOpensTheStoreAndBackAndUpGoHome() throws Exception {
        ReportActivity activity = report();
        activity.findViewById(R.id.btnlike).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=com.jaldenia.optimizerpro", intent.getDataString());
        assertEquals(activity.getString(R.string.rate), ShadowToast.getTextOfLatestToast());

        activity.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // A second activity because the first has finished; Up is passed straight to
        // onOptionsItemSelected.
        ReportActivity other = report();
        other.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertEquals(MainActivity.class.getName(), shadowOf(other).getNextStartedActivity().getComponent().getClassName());
        assertTrue(other.isFinishing());
    }
}
