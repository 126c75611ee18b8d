/*
 * Language picker screen listing thirteen languages as radio buttons. A chosen code is saved under
 * "Language" in the "CommonPrefs" preferences and pushed into the default Locale and the base
 * context's resources. On creation, selectSavedLanguage reapplies the stored code and checks the
 * matching button. LocaleRadioListener is attached only after that, so the restore does not reach
 * it. onConfigurationChanged reapplies myLocale so a system change does not undo the choice, while
 * the up button, the back key and most menu items open another screen and finish this one.
 */
package com.jaldenia.optimizerpro;

import android.app.ActivityOptions;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.util.Locale;

public class LocaleActivity extends android.support.v7.app.AppCompatActivity {

    RadioGroup languageGroup;
    /**
     * One button per supported code; selectSavedLanguage maps each stored two-letter code to
     * exactly one of them.
     */
    RadioButton hindiRadio, indonesianRadio, englishRadio, frenchRadio, germanRadio,
            polishRadio, portugueseRadio, russianRadio, spanishRadio, thaiRadio,
            vietnameseRadio, hungarianRadio, slovakRadio;
    /**
     * The locale last applied by setLocale. It stays null until a non-empty code is set, and while
     * it is null onConfigurationChanged leaves the incoming configuration alone.
     */
    Locale myLocale = null;
    /**
     * Built in the constructor so it exists before any menu can open; the exit dialog uses this
     * one listener for both its OK and Cancel buttons.
     */
    DialogInterface.OnClickListener dialogClickListener;

    /**
     * Starts the target with an explicit intent, then finishes this screen through the overridden
     * finish, so the right-slide exit animation applies.
     */
    private void openActivity(Class activityClass) {
        Intent intent = new Intent();
        intent.setClass(this, activityClass);
        startActivity(intent);
        finish();
    }

    public LocaleActivity() {
        dialogClickListener = new LocaleExitDialogListener(this);
    }

    /**
     * An empty code returns before anything changes. Otherwise the code is saved first, then made
     * the default locale and merged into the base resources. Any exception is swallowed, so a
     * failure after saveLanguage leaves the code stored but not applied.
     */
    public void setLocale(String lang) {

        try {
            // A null code throws here and is absorbed by the empty catch below, the same as any
            // other failure in this method.
            if (lang.equalsIgnoreCase("")) {
                return;
            }

            // For example, "fr" yields a Locale with language fr, which is saved as "fr" and
            // becomes the process default.
            myLocale = new Locale(lang);
            saveLanguage(lang);
            Locale.setDefault(myLocale);

            Configuration config = new Configuration();
            // Only the locale is set on this fresh Configuration; updateConfiguration applies it
            // to the base context's resources together with the current display metrics.
            config.locale = myLocale;
            Resources res = getBaseContext().getResources();
            DisplayMetrics dm = res.getDisplayMetrics();
            res.updateConfiguration(config, dm);
            // The resources' own current configuration and metrics are read back and passed to
            // updateConfiguration a second time.
            Configuration currentConfig = getBaseContext().getResources().getConfiguration();
            DisplayMetrics currentMetrics = getBaseContext().getResources().getDisplayMetrics();
            getBaseContext().getResources().updateConfiguration(currentConfig, currentMetrics);

        } catch (Exception e) {
        }
    }

    /**
     * commit writes synchronously before returning, so the code is stored by the time setLocale
     * goes on; any failure is silently ignored.
     */
    public void saveLanguage(String lang) {

        try {
            SharedPreferences prefs = getSharedPreferences("CommonPrefs",
                    MODE_PRIVATE);
            SharedPreferences.Editor ed = prefs.edit();
            ed.putString("Language", lang);
            ed.commit();
        } catch (Exception e) {
        }
    }

    @Override
    public void finish() {
        // Same right-slide exit as the other screens; openActivity relies on this override for its
        // animation.
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
        super.finish();
    }

    /**
     * Restores the saved language on screen creation. The default "" makes setLocale return early
     * and matches no button, so the buttons keep the state the layout gave them.
     */
    public void selectSavedLanguage() {
        try {
            SharedPreferences prefs = getSharedPreferences("CommonPrefs",
                    MODE_PRIVATE);
            String lang = prefs.getString("Language", "");
            setLocale(lang);

            // Matching is exact and case-sensitive, unlike the empty check in setLocale. A stored
            // code outside these thirteen is still applied by setLocale but checks no button.
            if (lang.equals("hi"))
                hindiRadio.setChecked(true);
            else if (lang.equals("in"))
                indonesianRadio.setChecked(true);
            else if (lang.equals("en"))
                englishRadio.setChecked(true);
            else if (lang.equals("fr"))
                frenchRadio.setChecked(true);
            else if (lang.equals("de"))
                germanRadio.setChecked(true);
            else if (lang.equals("pl"))
                polishRadio.setChecked(true);
            else if (lang.equals("pt"))
                portugueseRadio.setChecked(true);
            else if (lang.equals("ru"))
                russianRadio.setChecked(true);
            else if (lang.equals("es"))
                spanishRadio.setChecked(true);
            else if (lang.equals("th"))
                thaiRadio.setChecked(true);
            else if (lang.equals("vi"))
                vietnameseRadio.setChecked(true);
            else if (lang.equals("hu"))
                hungarianRadio.setChecked(true);
            else if (lang.equals("sk"))
                slovakRadio.setChecked(true);
        } catch (Exception e) {
        }
    }

    /**
     * Back always goes to MainActivity instead of the previous screen, and super.onBackPressed is
     * not called. openActivity already finishes with the animation; super.finish then calls
     * Activity.finish directly, bypassing the override.
     */
    @Override
    public void onBackPressed() {
        openActivity(MainActivity.class);
        super.finish();
    }

    /**
     * newConfig's locale is replaced with myLocale before the resources are updated, so the chosen
     * language is kept instead of the one in the incoming configuration.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        try {
            super.onConfigurationChanged(newConfig);
            if (myLocale != null) {
                newConfig.locale = myLocale;
                Locale.setDefault(myLocale);
                getBaseContext().getResources().updateConfiguration(newConfig,
                        getBaseContext().getResources().getDisplayMetrics());
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Catches run from specific to general because Java rejects a subclass catch placed after
        // its superclass. The final Throwable branch means even errors only get logged, and the
        // view lookups below still run.
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_locale);

            // getSupportActionBar returns null when the theme has no action bar; the call on the
            // next line would then throw, and the NullPointerException catch below takes it.
            android.support.v7.app.ActionBar actionBar = getSupportActionBar();
            actionBar.setHomeAsUpIndicator(R.drawable.back_w);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setTitle(getString(R.string.title_activity_locale));
        } catch (ActivityNotFoundException e) {
            Log.e("exception", e + "");
        } catch (OutOfMemoryError e) {
            Log.e("exception", e + "");
        } catch (NullPointerException e) {
            Log.e("exception", e + "");
        } catch (IllegalStateException e) {
            Log.e("exception", e + "");
        } catch (SecurityException e) {
            Log.e("exception", e + "");
        } catch (RuntimeException e) {
            Log.e("exception", e + "");
        } catch (Exception e) {
            Log.e("exception", e + "");
        } catch (Throwable e) {
            Log.e("exception", e + "");
            e.printStackTrace();
        }

        // These lookups run after setContentView and after the setup try block, whether or not
        // that block succeeded.
        englishRadio = (RadioButton) findViewById(R.id.radEn);
        frenchRadio = (RadioButton) findViewById(R.id.radFr);

        germanRadio = (RadioButton) findViewById(R.id.radDe);
        hindiRadio = (RadioButton) findViewById(R.id.radHi);

        hungarianRadio = (RadioButton) findViewById(R.id.radHu);
        indonesianRadio = (RadioButton) findViewById(R.id.radIn);

        polishRadio = (RadioButton) findViewById(R.id.radPl);
        portugueseRadio = (RadioButton) findViewById(R.id.radPt);

        russianRadio = (RadioButton) findViewById(R.id.radRu);
        slovakRadio = (RadioButton) findViewById(R.id.radSk);

        spanishRadio = (RadioButton) findViewById(R.id.radEs);
        thaiRadio = (RadioButton) findViewById(R.id.radTh);

        vietnameseRadio = (RadioButton) findViewById(R.id.radVi);
        languageGroup = (RadioGroup) findViewById(R.id.radGroup);

        // This must come after every button is found, since it checks one of them. It must also
        // come before the listener is attached, so restoring the saved choice does not reach
        // LocaleRadioListener.
        selectSavedLanguage();

        // From here on, a user selection in the group goes to LocaleRadioListener with this
        // activity.
        languageGroup.setOnCheckedChangeListener(new LocaleRadioListener(this));

    }

    /**
     * Sets the icons for four items after inflation; findItem returns null if menu_locale lacks
     * one of these ids, and setIcon would then throw. Returning true lets the menu be displayed.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_locale, menu);

        MenuItem rateItem = menu.findItem(R.id.action_rateapp);
        rateItem.setIcon(R.drawable.star_3);

        MenuItem settingsItem = menu.findItem(R.id.menu_settings);
        settingsItem.setIcon(R.drawable.settings_icon_3);

        MenuItem facebookItem = menu.findItem(R.id.action_fb);
        facebookItem.setIcon(R.drawable.fo_logo);

        MenuItem whatsappItem = menu.findItem(R.id.action_whatsapp);
        whatsappItem.setIcon(R.drawable.ws);

        return true;
    }

    /**
     * Each handled item returns true to consume the selection, and any other id falls through to
     * the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {

            // The up arrow behaves like the back key and opens MainActivity.
            case android.R.id.home:
                openActivity(MainActivity.class);
                super.finish();
                return true;

            case R.id.menu_more_app:

                // ActivityOptions.makeCustomAnimation exists only from API 16 (Jelly Bean), so
                // only those versions get the left-slide transition. Older versions start the
                // screen without it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {

                    try {
                        startActivity(new Intent(this, MoreActivity.class),
                                ActivityOptions.makeCustomAnimation(this,
                                        R.anim.slide_in_left,
                                        R.anim.slide_out_left).toBundle());
                        // If startActivity throws, the exception is logged and super.finish is
                        // skipped, so this screen stays open.
                        super.finish();
                    } catch (Exception e) {
                        Log.e("exception", e + "");
                    }
                } else {
                    // openActivity already finishes through the override; the following
                    // super.finish calls Activity.finish directly.
                    openActivity(MoreActivity.class);
                    super.finish();
                }

                return true;

            case R.id.menu_about:

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {

                    try {
                        startActivity(new Intent(this, AboutActivity.class),
                                ActivityOptions.makeCustomAnimation(this,
                                        R.anim.slide_in_left,
                                        R.anim.slide_out_left).toBundle());
                        super.finish();
                    } catch (Exception e) {
                        Log.e("exception", e + "");
                    }
                } else {
                    // On versions before Jelly Bean this path has no try/catch, so a failure to
                    // start AboutActivity propagates out of the menu handler.
                    Intent i = new Intent(this, AboutActivity.class);
                    startActivity(i);
                    super.finish();
                }
                return true;


            case R.id.menu_settings:

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {

                    try {
                        startActivity(new Intent(this, OptionActivity.class),
                                ActivityOptions.makeCustomAnimation(this,
                                        R.anim.slide_in_left,
                                        R.anim.slide_out_left).toBundle());
                        super.finish();
                    } catch (Exception e) {
                        Log.e("exception", e + "");
                    }
                } else {
                    // Same as the other older-API paths: a plain start without animation or
                    // exception handling.
                    Intent i = new Intent(this, OptionActivity.class);
                    startActivity(i);
                    super.finish();
                }
                return true;

            // The rating, Facebook and WhatsApp actions go through SocialLinks and leave this
            // screen open.
            case R.id.action_rateapp:
                SocialLinks.rateApp(this);
                return true;

            case R.id.action_fb:
                SocialLinks.openFacebookPage(this);
                return true;

            case R.id.action_whatsapp:
                SocialLinks.shareOnWhatsApp(this);
                return true;

            case R.id.menu_exit:

                // Exit only shows a confirmation dialog here; this case finishes nothing itself,
                // and both buttons hand the click to dialogClickListener.
                android.support.v7.app.AlertDialog.Builder b = new android.support.v7.app.AlertDialog.Builder(this);
                b.setMessage(getString(R.string.exitSure));
                b.setPositiveButton(getString(R.string.btnOk),
                        dialogClickListener);
                b.setNegativeButton(getString(R.string.btnCancel),
                        dialogClickListener);
                b.show();

                return true;

            // Report is the only navigation item that also guards the older-API path, so a failure
            // to start ReportActivity is logged on every version instead of propagating.
            case R.id.menu_report:

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {

                    try {
                        startActivity(new Intent(this, ReportActivity.class),
                                ActivityOptions.makeCustomAnimation(this,
                                        R.anim.slide_in_left,
                                        R.anim.slide_out_left).toBundle());
                        super.finish();
                    } catch (SecurityException e) {
                        Log.e("exception", e + "");
                    } catch (NullPointerException e) {
                        Log.e("exception", e + "");
                    } catch (RuntimeException e) {
                        Log.e("exception", e + "");
                    } catch (Exception e) {
                        Log.e("exception", e + "");
                    }
                } else {
                    try {
                        Intent i = new Intent(this, ReportActivity.class);
                        startActivity(i);
                        super.finish();
                    } catch (SecurityException e) {
                        Log.e("exception", e + "");
                    } catch (NullPointerException e) {
                        Log.e("exception", e + "");
                    } catch (RuntimeException e) {
                        Log.e("exception", e + "");
                    } catch (Exception e) {
                        Log.e("exception", e + "");
                    }
                }

                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
