/*
 * Robolectric tests for SystemActivity and LikeApp, plus static checks that other screen tests
 * share: menu navigation, the social menu items and the exit dialog. Each helper clicks through
 * the activity's shadow and then pops the next started Intent from that shadow's queue, so starts
 * must be checked in the order they happened. Clicks that finish a screen need a new activity each
 * time, so menu checks take a Supplier that builds one on demand.
 */
package com.jaldenia.optimizerpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import java.util.function.Supplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** SystemActivity and LikeApp, which nothing in the app starts; also the shared menu checks. */
@RunWith(RobolectricTestRunner.class)
public class SystemActivityTest {

    /**
     * Pops one entry from the started queue and requires the source screen to have finished itself
     * after starting the target.
     */
    static void assertStarted(Activity activity, Class<?> target) {
        assertEquals(target.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    /** Each menu item starts its screen and finishes; so does Back. */
    static void assertMenuNavigates(Supplier<? extends Activity> screen, Class<?> back, int[] items, Class<?>... targets) {
        // items[i] pairs with targets[i]. Each click finishes its screen, so every item gets a
        // newly built activity.
        for (int i = 0; i < items.length; i++) {
            Activity activity = screen.get();
            assertTrue(shadowOf(activity).clickMenuItem(items[i]));
            assertStarted(activity, targets[i]);
        }
        // Back is checked last, on yet another fresh screen, and must lead to the back class.
        Activity activity = screen.get();
        activity.onBackPressed();
        assertStarted(activity, back);
    }

    /** rate, fb and WhatsApp items go through SocialLinks (no store, Facebook or WhatsApp installed). */
    static void assertSocialItems(Activity activity) {
        // None of these items finishes the screen, so one activity serves all three, and each
        // start is read back straight after its click.
        shadowOf(activity).clickMenuItem(R.id.action_rateapp);
        assertEquals("market://details?id=com.jaldenia.optimizerpro",
                shadowOf(activity).getNextStartedActivity().getDataString());
        shadowOf(activity).clickMenuItem(R.id.action_fb);
        assertEquals("https://www.facebook.com/sampleapps", shadowOf(activity).getNextStartedActivity().getDataString());
        shadowOf(activity).clickMenuItem(R.id.action_whatsapp);
        Intent share = shadowOf(activity).getNextStartedActivity();
        // The share Intent targets a package by name, so its action and package are checked
        // instead of a data URI.
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("com.whatsapp", share.getPackage());
        assertFalse(activity.isFinishing());
    }

    /** menu_exit: Cancel closes the dialog; OK shows the thanks toast and finishes. */
    static void assertExitDialog(Activity activity) {
        // First round: Cancel.
        shadowOf(activity).clickMenuItem(R.id.menu_exit);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The dismiss and click handlers run through the main looper, so it is drained before
        // isShowing and isFinishing are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        // Second round on the same activity, which Cancel left open. getLatestDialog now returns
        // the newly built dialog.
        shadowOf(activity).clickMenuItem(R.id.menu_exit);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.thanksExit), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    /**
     * setup() takes the activity through create, start and resume, so its menu and action bar
     * exist before any click.
     */
    private static SystemActivity open() {
        return Robolectric.buildActivity(SystemActivity.class).setup().get();
    }

    @Test
    public void systemScreenHasUpArrowMenuExitAndGoesHome() {
        SystemActivity activity = open();
        ActionBar bar = activity.getSupportActionBar();
        // The home-as-up flag must be set among the bar's display options.
        assertTrue((bar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);

        // Up (android.R.id.home) and Back both lead to MainActivity.
        assertMenuNavigates(SystemActivityTest::open, MainActivity.class, new int[] {android.R.id.home,
                R.id.menu_about, R.id.menu_report, R.id.menu_more_app}, MainActivity.class, AboutActivity.class,
                ReportActivity.class, MoreActivity.class);
        assertSocialItems(open());
        assertExitDialog(open());
    }

    @Test
    public void likeAppRatesOrCloses() {
        LikeApp activity = Robolectric.buildActivity(LikeApp.class).setup().get();
        android.util.DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // The window width is 85 % of the screen width, truncated to an int; for example, 320
        // pixels give 272.
        assertEquals((int) (metrics.widthPixels * .85), activity.getWindow().getAttributes().width);
        activity.findViewById(R.id.btnrate5).performClick();
        assertEquals("market://details?id=com.jaldenia.optimizerpro",
                shadowOf(activity).getNextStartedActivity().getDataString());
        assertEquals(activity.getString(R.string.rate), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());

        // The rate click above finished the first screen, so Later and Never each get a new
        // LikeApp. Both must finish it without starting anything.
        for (int id : new int[] {R.id.btnlater, R.id.btnnever}) {
            activity = Robolectric.buildActivity(LikeApp.class).setup().get();
            activity.findViewById(id).performClick();
            assertTrue(activity.isFinishing());
            assertNull(shadowOf(activity).getNextStartedActivity());
        }
    }
}
