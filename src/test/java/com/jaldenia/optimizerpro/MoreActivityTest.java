/*
 * Drives MoreActivity and PopUpAssociation under Robolectric by clicking views, options items and
 * drawer items, then reading back the intents started, the latest toast, the dialogs shown and
 * whether the activity is finishing. Every check builds its activity through more() and pops
 * recorded intents in start order with next(), so each click that starts something must be
 * followed by one next() call or later assertions read a stale intent. browserOnly() makes
 * Robolectric resolve intents against the package manager, which turns store and app links into
 * failures so the code's web fallbacks and dialogs can be checked.
 */
package com.jaldenia.optimizerpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MoreActivityTest {
    /**
     * Expected link prefixes: the store scheme, and the web page the code falls back to when
     * nothing handles that scheme. The loops tell their passes apart with ==, which works because
     * they iterate over these same constant references.
     */
    static final String MARKET = "market://details?id=", WEB = "http://play.google.com/store/apps/details?id=";

    /**
     * Built through setup(), so the activity is created, started and resumed with its layout and
     * menus in place before any click.
     */
    private static MoreActivity more() {
        return Robolectric.buildActivity(MoreActivity.class).setup().get();
    }

    /**
     * Returns and removes the oldest intent the activity started, or null when nothing was
     * recorded since the last call.
     */
    private static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Only a browser is installed: market:, WhatsApp and fb: intents find no activity. */
    private static void browserOnly() {
        Application app = RuntimeEnvironment.getApplication();
        // With activity checking on, starting an intent that no registered activity resolves
        // throws ActivityNotFoundException instead of being recorded, and this holds for the rest
        // of the test.
        shadowOf(app).checkActivities(true);
        // Registers a single activity whose filter accepts VIEW intents with http or https data,
        // so only the web links resolve.
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("http");
        filter.addDataScheme("https");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(browser, filter);
    }

    @Test
    public void promoTextsAndImagesOpenTheirStorePageOrTheWebPage() {
        // Each row is a promo's text view, its image view, and the package id that both must link
        // to.
        Object[][] promos = {
                {R.id.textBatteryMagicPro, R.id.imageBatteryMagicPro, "com.jaldenia.batterymagicpro"},
                {R.id.textHardware, R.id.imageHardware, "com.jaldenia.systemdetails"},
                {R.id.textRam, R.id.imageRam, "com.jaldenia.ramcleaner"},
                {R.id.textYummy, R.id.imageYummy, "com.jaldenia.cookbookmagic"},
                {R.id.textUssd, R.id.imageUssd, "com.jaldenia.ussdcodes"},
                {R.id.textFlash, R.id.imageFlash, "com.jaldenia.flashmagic"},
                {R.id.textOptimizerPro, R.id.imageOptimizerPro, "com.jaldenia.optimizerpro"}};
        MoreActivity activity = more();
        for (String prefix : new String[] {MARKET, WEB}) {
            if (prefix == WEB) {
                browserOnly();
            }
            for (Object[] promo : promos) {
                // i = 0 clicks the row's text and i = 1 its image, so both views of all seven
                // promos are checked on each pass.
                for (int i = 0; i < 2; i++) {
                    activity.findViewById((Integer) promo[i]).performClick();
                    Intent intent = next(activity);
                    assertEquals(Intent.ACTION_VIEW, intent.getAction());
                    assertEquals(prefix + promo[2], intent.getDataString());
                }
            }
        }
        // Only the latest toast is read, so this proves the last click showed the rate toast, not
        // that every click did.
        assertEquals(activity.getString(R.string.rate), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void toolbarShowsTheTitleAndFabSharesTheStoreLink() {
        MoreActivity activity = more();
        assertEquals(activity.getString(R.string.title_activity_more), activity.getSupportActionBar().getTitle());
        activity.findViewById(R.id.fab).performClick();
        Intent intent = next(activity);
        assertEquals(Intent.ACTION_SEND, intent.getAction());
        assertEquals("text/plain", intent.getType());
        // The shared text is the https web link, not the market: URI that the promos use.
        assertEquals("https://play.google.com/store/apps/details?id=com.jaldenia.optimizerpro",
                intent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void drawerAndMenuItemsOpenTheirScreensAndFinish() {
        // Pairs of an item id and the activity it must start; the final 0 is no menu id but marks
        // the back-button case.
        Object[][] routes = {
                {R.id.nav_home, MainActivity.class}, {R.id.nav_memory, MemoryActivity.class},
                {R.id.nav_cache, CacheActivity.class}, {R.id.nav_app, AppActivity.class},
                {R.id.nav_cpu, CPUActivity.class}, {R.id.nav_battery, BatteryActivity.class},
                {R.id.nav_system, TabActivity.class}, {R.id.nav_language, LocaleActivity.class},
                {R.id.nav_report, ReportActivity.class}, {R.id.nav_about, AboutActivity.class},
                {R.id.menu_language, LocaleActivity.class}, {R.id.menu_report, ReportActivity.class},
                {R.id.menu_about, AboutActivity.class}, {android.R.id.home, MainActivity.class},
                {0, MainActivity.class}};
        for (Object[] route : routes) {
            // A fresh activity for every route, because each route finishes the one before it.
            MoreActivity activity = more();
            int id = (Integer) route[0];
            if (id == 0) {
                activity.onBackPressed();
            } else if (!shadowOf(activity).clickMenuItem(id)) { // not an options item: a drawer item
                activity.onNavigationItemSelected(new RoboMenuItem(id));
            }
            // The started intent is explicit, so its component names the target class.
            assertEquals(((Class<?>) route[1]).getName(), next(activity).getComponent().getClassName());
            assertTrue(activity.isFinishing());
        }
        MoreActivity activity = more();
        // Selecting the drawer item for this screen itself must start nothing and leave the
        // activity open.
        activity.onNavigationItemSelected(new RoboMenuItem(R.id.nav_more));
        assertEquals(null, next(activity));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void shareAndRateItemsUseSocialLinks() {
        MoreActivity activity = more();
        // Activity checking is off here, so the share intent aimed at the messaging package is
        // recorded even though no such app is installed.
        activity.onNavigationItemSelected(new RoboMenuItem(R.id.nav_share));
        Intent intent = next(activity);
        assertEquals(Intent.ACTION_SEND, intent.getAction());
        assertEquals("com.whatsapp", intent.getPackage());
        assertTrue(intent.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.jaldenia.optimizerpro"));
        assertTrue(shadowOf(activity).clickMenuItem(R.id.action_whatsapp));
        assertEquals("com.whatsapp", next(activity).getPackage());
        // The drawer item, the toolbar action and the options item must behave alike: show the
        // rate toast and open the store URI. The toast is reset each round so every item proves
        // its own toast.
        for (int id : new int[] {R.id.nav_like, R.id.action_rateapp, R.id.menu_rate}) {
            ShadowToast.reset();
            if (!shadowOf(activity).clickMenuItem(id)) {
                activity.onNavigationItemSelected(new RoboMenuItem(id));
            }
            assertEquals(activity.getString(R.string.rate), ShadowToast.getTextOfLatestToast());
            assertEquals(MARKET + "com.jaldenia.optimizerpro", next(activity).getDataString());
        }
        // With no app package installed, the page item opens the https page.
        assertTrue(shadowOf(activity).clickMenuItem(R.id.action_fb));
        assertEquals("https://www.facebook.com/sampleapps", next(activity).getDataString());

        // Once a package named com.facebook.katana is in the shadow package manager, the same item
        // must switch to the fb: URI that wraps that page.
        PackageInfo facebook = new PackageInfo();
        facebook.packageName = "com.facebook.katana";
        facebook.versionCode = 3002850;
        shadowOf(activity.getPackageManager()).installPackage(facebook);
        assertTrue(shadowOf(activity).clickMenuItem(R.id.action_fb));
        assertEquals("fb://facewebmodal/f?href=https://www.facebook.com/sampleapps", next(activity).getDataString());
    }

    @Test
    public void withoutWhatsAppTheShareShowsTheDialog() {
        MoreActivity activity = more();
        // browserOnly() makes the share intent unresolvable, so instead of a recorded intent the
        // activity must show a dialog titled whatsapp_title.
        browserOnly();
        activity.onNavigationItemSelected(new RoboMenuItem(R.id.nav_share));
        assertEquals(null, next(activity));
        assertEquals(activity.getString(R.string.whatsapp_title),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void exitDialogThanksAndFinishesOrCancels() {
        MoreActivity activity = more();
        // The drawer's exit item and, below, the options menu's exit item open the same
        // confirmation dialog.
        activity.onNavigationItemSelected(new RoboMenuItem(R.id.nav_exit));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // A button click posts the dismissal to the main looper, so the looper is run before
        // checking isShowing().
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        // Second round through the options menu: the message must be exitSure, and the positive
        // button must toast thanksExit and finish.
        assertTrue(shadowOf(activity).clickMenuItem(R.id.menu_exit));
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.exitSure),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.thanksExit), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void batteryPromoPopupOpensTheStorePageOrTheWebPage() {
        // Two passes as in the promo test, store URI first and then the web URI after
        // browserOnly(); a new popup is built each pass because the previous one finished.
        for (String prefix : new String[] {MARKET, WEB}) {
            if (prefix == WEB) {
                browserOnly();
            }
            PopUpAssociation popup = Robolectric.buildActivity(PopUpAssociation.class).setup().get();
            popup.findViewById(R.id.btnok).performClick();
            assertEquals(prefix + "com.jaldenia.batterymagicpro", next(popup).getDataString());
            // The toast only has to contain the promoted app's name.
            assertTrue(ShadowToast.getTextOfLatestToast().contains("Battery Magic Pro"));
            assertTrue(popup.isFinishing());
        }
    }
}
