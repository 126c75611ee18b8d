/*
 * Robolectric tests for the CPU cooling screen. TestDevice.thermal writes a temperature in
 * millidegrees to the stub sensor file before the activity is built. installUserApp gives the
 * cooling step a background app to kill. cool checks the 5 s wait dialog and its kill, and each
 * test then checks what follows, depending on whether the reading dropped during that wait.
 */
package com.jaldenia.optimizerpro;

import static com.jaldenia.optimizerpro.MemoryActivityTest.text;
import static com.jaldenia.optimizerpro.MemoryActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import java.io.File;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Runs through stubs/thermal-zone, whose file stands in for the phone's thermal sensor. */
@RunWith(RobolectricTestRunner.class)
public class CPUActivityTest {
    private CPUActivity open(int milliCelsius) throws Exception {
        // The reading is in millidegrees Celsius: 45000 shows as 45.
        TestDevice.thermal(milliCelsius);
        MemoryActivityTest.installUserApp();
        return Robolectric.buildActivity(CPUActivity.class).setup().get();
    }

    /** The msg_cpu_cool wait of 5 s, after which CpuUpdateTask kills the background apps and reads again. */
    private ProgressDialog cool(CPUActivity activity) {
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.msg_cpu_cool), shadowOf(progress).getMessage().toString());
        assertTrue(progress.isShowing());
        // Stepping the looper clock by 5 s ends the wait without any real sleeping.
        shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.SECONDS);
        assertFalse(progress.isShowing());
        assertEquals("com.example.user", shadowOf(RuntimeEnvironment.getApplication()
                .getSystemService(ActivityManager.class)).getBackgroundPackage());
        return progress;
    }

    @Test
    public void aDropDuringTheWaitIsCountedAndShown() throws Exception {
        CPUActivity activity = open(45000);
        assertEquals("45", text(activity.findViewById(R.id.textRamValue)));
        // Lowering the sensor value after the first read, before the wait ends, simulates a
        // cooling of 45 − 41 = 4 degrees.
        TestDevice.thermal(41000);
        ProgressDialog progress = cool(activity);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.textCPUCooledBy).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.textCPUDegreeC).getVisibility());
        // waitFor from MemoryActivityTest polls until the labels show the second reading and the
        // difference.
        waitFor(activity, R.id.textRamValue, "41");
        waitFor(activity, R.id.textRamBoosted, "4");
        assertEquals(1.5f, activity.findViewById(R.id.imageDone).getScaleX(), 0.001f);
        // The latest dialog is still the progress one, so no alert followed a drop.
        assertSame(progress, ShadowDialog.getLatestDialog());
    }

    @Test
    public void noDropShowsTheAlertWhoseOkClosesIt() throws Exception {
        CPUActivity activity = open(45000);
        // The sensor stays at 45000, so the second reading equals the first and the no-drop alert
        // appears.
        cool(activity);
        Dialog alert = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.msg_cpu), text(alert.findViewById(android.R.id.message)));
        ((AlertDialog) alert).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(alert.isShowing());
        assertFalse(activity.isFinishing());
        // With no drop, the cooled-by label stays hidden and the value stays at 45.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.textCPUCooledBy).getVisibility());
        assertEquals("45", text(activity.findViewById(R.id.textRamValue)));
    }

    @Test
    public void withoutASensorThereIsNoReadingAndNoError() throws Exception {
        // Deleting the stub file removes the sensor; the assert makes sure the file existed.
        assertTrue(new File(TestDevice.THERMAL).delete());
        try {
            MemoryActivityTest.installUserApp();
            CPUActivity activity = Robolectric.buildActivity(CPUActivity.class).setup().get();
            // No new dialog follows the wait when there is no reading: the latest is still the
            // progress dialog.
            assertSame(cool(activity), ShadowDialog.getLatestDialog());
            assertEquals("--", text(activity.findViewById(R.id.textRamValue)));
            assertEquals(View.INVISIBLE, activity.findViewById(R.id.textCPUCooledBy).getVisibility());
        } finally {
            // Restores the 45000 file even if an assertion fails, since other tests expect the
            // sensor to exist.
            TestDevice.thermal(45000);
        }
    }

    @Test
    public void shareAndLikeButtons() throws Exception {
        CPUActivity activity = open(45000);
        activity.findViewById(R.id.btnshare).performClick();
        // Share targets a single messaging app's package, and like opens this app's store listing.
        assertEquals("com.whatsapp", shadowOf(activity).getNextStartedActivity().getPackage());
        activity.findViewById(R.id.btnlike).performClick();
        assertEquals("market://details?id=com.jaldenia.optimizerpro",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void backUpMenuAndExitGoWhereTheirCodeSays() throws Exception {
        // Shared navigation checks from MemoryActivityTest, given a factory that opens a fresh
        // screen.
        MemoryActivityTest.checkNavigation(() -> open(45000));
    }
}
