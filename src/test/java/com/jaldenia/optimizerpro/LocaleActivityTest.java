/*
 * Tests for the language screen, which keeps the chosen code under "Language" in the "CommonPrefs"
 * preferences. open() can seed that value before building the screen, and saved() reads it back.
 * Each case checks three places the code must reach: the saved preference, the JVM default locale
 * and the resources' configuration. Navigation and the exit dialog are checked through shared
 * assertions from SystemActivityTest.
 */
package com.jaldenia.optimizerpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import java.util.Locale;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LocaleActivityTest {
    /**
     * Captured when the test instance is built, before any test changes it, so resetLocale can put
     * it back.
     */
    private final Locale defaultLocale = Locale.getDefault();

    @After
    public void resetLocale() {
        // Locale.setDefault affects the whole JVM. Without this reset, a language chosen here
        // would carry into later tests.
        Locale.setDefault(defaultLocale);
    }

    private static LocaleActivity open(String saved) {
        if (saved != null) {
            // commit() writes synchronously, so the value is already stored when the screen's
            // onCreate reads it.
            RuntimeEnvironment.getApplication().getSharedPreferences("CommonPrefs", Context.MODE_PRIVATE)
                    .edit().putString("Language", saved).commit();
        }
        // setup() takes the screen through create, start and resume, so any restoring on open has
        // already run.
        return Robolectric.buildActivity(LocaleActivity.class).setup().get();
    }

    private static String saved() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("CommonPrefs", Context.MODE_PRIVATE)
                .getString("Language", null);
    }

    @Test
    public void checkingARadioSavesItsCodeAndRestartsTheScreen() {
        LocaleActivity activity = open(null);
        ((RadioButton) activity.findViewById(R.id.radDe)).performClick();

        assertEquals("de", saved());
        // The click must change the JVM default, not only the stored preference.
        assertEquals("de", Locale.getDefault().getLanguage());
        assertEquals("de", activity.getResources().getConfiguration().locale.getLanguage());
        // The screen restarts itself to apply the language: it starts a new LocaleActivity and
        // finishes the old one.
        assertEquals(LocaleActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aSavedCodeIsRestoredAndCheckedOnOpen() {
        LocaleActivity activity = open("fr");

        assertTrue(((RadioButton) activity.findViewById(R.id.radFr)).isChecked());
        assertEquals("fr", Locale.getDefault().getLanguage());
        assertEquals("fr", activity.getResources().getConfiguration().locale.getLanguage());
        // restoring does not fire the radio listener
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void anEmptySavedValueChangesNothing() {
        Locale before = Locale.getDefault();
        // An empty stored value must leave the group with nothing checked (-1), the locale
        // unchanged and the stored value as it was.
        LocaleActivity activity = open("");

        assertEquals(-1, ((RadioGroup) activity.findViewById(R.id.radGroup)).getCheckedRadioButtonId());
        assertEquals(before, Locale.getDefault());
        assertEquals("", saved());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void titleBackUpAndMenuItems() {
        // The classes after the id array match its ids in order: home, more apps, about, settings
        // and report.
        SystemActivityTest.assertMenuNavigates(() -> open(null), MainActivity.class, new int[] {android.R.id.home,
                R.id.menu_more_app, R.id.menu_about, R.id.menu_settings, R.id.menu_report}, MainActivity.class,
                MoreActivity.class, AboutActivity.class, OptionActivity.class, ReportActivity.class);
        LocaleActivity activity = open(null);
        assertEquals(activity.getString(R.string.title_activity_locale), activity.getSupportActionBar().getTitle());
        SystemActivityTest.assertSocialItems(activity);
    }

    @Test
    public void exitDialogCancelsOrThanksAndFinishes() {
        SystemActivityTest.assertExitDialog(open(null));
    }
}
