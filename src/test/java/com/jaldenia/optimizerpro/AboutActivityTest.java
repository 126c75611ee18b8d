/*
 * Robolectric tests for the about and privacy screens. Each check builds a fresh AboutActivity
 * through open, clicks its views or menu items, and then checks the started intent, dialog or
 * toast. SystemActivityTest supplies the shared assertions for started screens and menu
 * navigation. The main looper is idled after dialog clicks so that their posted work runs before
 * the checks.
 */
package com.jaldenia.optimizerpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.ImageView;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** AboutActivity and PrivacyActivity. */
@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    private static AboutActivity open() {
        return Robolectric.buildActivity(AboutActivity.class).setup().get();
    }

    @Test
    public void theFadeHasStarted() throws InterruptedException {
        AboutActivity activity = open();
        // Both views start opaque; the posts set them to alpha 0, then raise it (1.5 s / 3 s per step).
        for (long end = System.currentTimeMillis() + 30000; System.currentTimeMillis() < end
                && !(fading(activity.firstFadeView) && fading(activity.secondFadeView)); ) {
            // Polls for up to 30 s of real time. Each pass idles the main looper so the posted
            // alpha steps run, and the loop stops early once both views are mid-fade.
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(fading(activity.firstFadeView) && fading(activity.secondFadeView));
    }

    private static boolean fading(ImageView view) {
        // Strictly between 0 and 255, so a view that is fully opaque or fully transparent does not
        // count as fading.
        return view.getImageAlpha() > 0 && view.getImageAlpha() < 255;
    }

    @Test
    public void eachAboutButtonStartsItsScreenOrDialog() {
        int[] views = {R.id.btnAboutHome, R.id.btnAboutPrivacy};
        Class<?>[] targets = {MainActivity.class, PrivacyActivity.class};
        // A fresh activity for each button, so each check sees only the intent that button
        // started.
        for (int i = 0; i < views.length; i++) {
            AboutActivity activity = open();
            activity.findViewById(views[i]).performClick();
            SystemActivityTest.assertStarted(activity, targets[i]);
        }
        // Home from the about screen returns to MainActivity.
        SystemActivityTest.assertMenuNavigates(AboutActivityTest::open, MainActivity.class,
                new int[] {android.R.id.home}, MainActivity.class);

        // info: the about dialog; Thanks closes it, Know more opens this app's store listing
        AboutActivity activity = open();
        activity.findViewById(R.id.btnAboutInfo).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The title is the app name with a leading tab character.
        assertEquals("\t" + activity.getString(R.string.app_name), shadowOf(dialog).getTitle().toString());
        // Negative is the Thanks button; idling lets the dismissal run before isShowing is
        // checked.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());

        activity.findViewById(R.id.btnAboutInfo).performClick();
        // Positive is Know more; the next started intent carries this app's store-listing URI.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("market://details?id=com.jaldenia.optimizerpro",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void privacyLinkOpensAMailChooserAndBackReturnsToAbout() {
        PrivacyActivity activity = Robolectric.buildActivity(PrivacyActivity.class).setup().get();
        assertEquals(activity.getString(R.string.title_activity_privacy), activity.getSupportActionBar().getTitle());
        TextView text = activity.findViewById(R.id.textPrivacy);
        Spanned spanned = (Spanned) text.getText();
        ClickableSpan[] spans = spanned.getSpans(0, spanned.length(), ClickableSpan.class);
        // The first ClickableSpan must cover exactly the feedback address text.
        assertEquals("feedback@mail.example",
                spanned.subSequence(spanned.getSpanStart(spans[0]), spanned.getSpanEnd(spans[0])).toString());

        // Calling the span's onClick directly runs its handler without any touch handling.
        spans[0].onClick(text);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Send Mail", chooser.getStringExtra(Intent.EXTRA_TITLE));
        // The chooser wraps the mail intent in EXTRA_INTENT; the mail's subject is the app name
        // followed by " Feedback".
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(activity.getString(R.string.app_name) + " Feedback", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("feedback@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals("Thank you for sharing your feedback", ShadowToast.getTextOfLatestToast());

        // Home on the privacy screen returns to AboutActivity.
        SystemActivityTest.assertMenuNavigates(() -> Robolectric.buildActivity(PrivacyActivity.class).setup().get(),
                AboutActivity.class, new int[] {android.R.id.home}, AboutActivity.class);
    }
}
