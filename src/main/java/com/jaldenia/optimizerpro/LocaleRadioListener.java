/*
 * Applies the language of the checked radio button on LocaleActivity and then restarts that
 * screen. It reads each radio's checked state instead of checkedId and calls setLocale with the
 * matching language code. Any exception from that step is swallowed, so the restart still runs.
 */
package com.jaldenia.optimizerpro;

import android.content.Intent;
import android.widget.RadioGroup;

class LocaleRadioListener implements RadioGroup.OnCheckedChangeListener {
	final LocaleActivity activity;

	LocaleRadioListener(LocaleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {

		try {

			// Each test is independent; in one RadioGroup at most one button is checked, and if
			// none is, no locale is set but the restart below still happens.
			if (activity.englishRadio.isChecked()) {
				activity.setLocale("en");
			}
			if (activity.frenchRadio.isChecked()) {
				activity.setLocale("fr");
			}
			if (activity.germanRadio.isChecked()) {
				activity.setLocale("de");
			}
			if (activity.hindiRadio.isChecked()) {
				activity.setLocale("hi");
			}
			if (activity.hungarianRadio.isChecked()) {
				activity.setLocale("hu");
			}
			if (activity.indonesianRadio.isChecked()) {
				activity.setLocale("in");
			}
			if (activity.polishRadio.isChecked()) {
				activity.setLocale("pl");
			}
			if (activity.portugueseRadio.isChecked()) {
				activity.setLocale("pt");
			}
			if (activity.russianRadio.isChecked()) {
				activity.setLocale("ru");
			}
			if (activity.slovakRadio.isChecked()) {
				activity.setLocale("sk");
			}
			if (activity.spanishRadio.isChecked()) {
				activity.setLocale("es");
			}
			if (activity.thaiRadio.isChecked()) {
				activity.setLocale("th");
			}
			if (activity.vietnameseRadio.isChecked()) {
				activity.setLocale("vi");
			}

		} catch (Exception e) {
		}
		// Starts a fresh LocaleActivity and finishes this one, so the screen is rebuilt after the
		// change.
		Intent refresh = new Intent(activity, LocaleActivity.class);
		activity.startActivity(refresh);

		activity.finish();
	}

}
