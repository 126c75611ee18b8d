/*
 * Shows a screen of seven other-app entries, each a text and image pair with its own click
 * listener, alongside a navigation drawer, a floating action button and a toolbar menu. Drawer and
 * menu items open sibling activities and close this one; on API 16 and above they pass a
 * left-slide animation and call super.finish() so the finish() override's right-slide pair is
 * skipped. Share, rate and Facebook items hand off to SocialLinks and keep this screen open. Both
 * exit items build the same confirmation dialog around the shared exitListener. Every view field
 * and listener is set up in onCreate.
 */
package com.jaldenia.optimizerpro;

import android.app.ActivityOptions;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import java.lang.reflect.Field;

//Class: MoreActivity

public class MoreActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Filled by findViewById in onCreate; each text field pairs with the image field of the same
     * entry, and both are null if the layout did not load.
     */
    private TextView batteryMagicText, hardwareText, optimizerProText, ramText, yummyText, ussdText, flashText;
    private ImageView batteryMagicImage, hardwareImage, optimizerProImage, ramImage, yummyImage, ussdImage, flashImage;
    /**
     * One instance serves both buttons of every exit dialog built here, from the drawer or from
     * the options menu, so it has to tell them apart by the button code it is given.
     */
    DialogInterface.OnClickListener exitListener = new MoreExitListener(this);

    //Start the given activity and finish this one
    private void startActivityAndFinish(Class toClass) {
        // setClass takes this activity as the package context, so the target has to be an activity
        // in this app's package.
        Intent intent = new Intent();
        intent.setClass(this, toClass);
        startActivity(intent);
        // This is the overridden finish(), so the right-slide transition is requested here before
        // the activity finishes.
        finish();
    }

    /**
     * The suppression covers the empty nav_more branch. Each navigation branch has the same shape:
     * on API 16 and above it starts the target with a left-slide bundle and calls super.finish();
     * below that it uses startActivityAndFinish. Whichever branch runs, the drawer is closed and
     * true is returned.
     */
    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        //Handle navigation view item clicks here.
        final int id = item.getItemId();

        if (id == R.id.nav_home) {
            //Handle the menu action

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                // ActivityOptions.makeCustomAnimation and the startActivity overload taking a
                // Bundle need API 16, hence the JELLY_BEAN check. super.finish() bypasses the
                // override, so the left-slide options are not replaced by the right-slide pair. If
                // startActivity throws, finish is never reached and this screen stays open.
                try {
                    startActivity(new Intent(this, MainActivity.class), ActivityOptions.makeCustomAnimation(this, R.anim.slide_in_left, R.anim.slide_out_left).toBundle());
                    super.finish();

                } catch (Exception e) {
                    // Only logged; the activity stays open and the drawer is still closed below.
                    Log.e("exception", "" + e);
                }

            } else {
                // Below API 16 no animation bundle is passed; startActivityAndFinish finishes
                // through the override, so the right-slide pair is requested, and super.finish()
                // is then called as well.
                startActivityAndFinish(MainActivity.class);
                super.finish();
            }

        } else if (id == R.id.nav_memory) {
            //Handle the menu action

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                // Same shape as nav_home, opening MemoryActivity; the cache, app, CPU, battery,
                // system and about branches below repeat it with their own targets.
                try {
                    startActivity(new Intent(this, MemoryActivity.class), ActivityOptions.makeCustomAnimation(this, R.anim.slide_in_left, R.anim.slide_out_left).toBundle());
                    super.finish();

                } catch (Exception e) {
                    Log.e("exception", "" + e);
                }

            } else {
                startActivityAndFinish(MemoryActivity.class);
                super.finish();
            }

        } else if (id == R.id.nav_cache) {
            //Handle the menu action

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                try {
                    startActivity(new Intent(this, CacheActivity.class), ActivityOptions.makeCustomAnimation(this, R.anim.slide_in_left, R.anim.slide_out_left).toBundle());
                    super.finish();

                } catch (Exception e) {
                    Log.e("exception", "" + e);
                }

            } else {
                startActivityAndFinish(CacheActivity.class);
                super.finish();
            }

        } else if (id == R.id.nav_app) {
            //Handle the menu action

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                try {
                    startActivity(new Intent(this, AppActivity.class), ActivityOptions.makeCustomAnimation(this, R.anim.slide_in_left, R.anim.slide_out_left).toBundle());
                    super.finish();

                } catch (Exception e) {
                    Log.e("exception", "" + e);
                }

            } else {
                startActivityAndFinish(AppActivity.class);
                super.finish();
            }

        } else if (id == R.id.nav_cpu) {
            //Handle the menu action

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                try {
                    startActivity(new Intent(this, CPUActivity.class), ActivityOptions.makeCustomAnimation(this, R.anim.slide_in_left, R.anim.slide_out_left).toBundle());
                    super.finish();

                } catch (Exception e) {
                    Log.e("exception", "" + e);
                }

            } else {
                startActivityAndFinish(CPUActivity.class);
                super.finish();
            }

        } else if (id == R.id.nav_battery) {
            //Handle the menu action

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                try {
                    startActivity(new Intent(this, BatteryActivity.class), ActivityOptions.makeCustomAnimation(this, R.anim.slide_in_left, R.anim.slide_out_left).toBundle());
                    super.finish();

                } catch (Exception e) {
                    Log.e("exception", "" + e);
                }

            } else {
                startActivityAndFinish(BatteryActivity.class);
                super.finish();
            }

        } else if (id == R.id.nav_system) {
            //Handle the menu action

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                try {
                    startActivity(new Intent(this, TabActivity.class), ActivityOptions.makeCustomAnimation(this, R.anim.slide_in_left, R.anim.slide_out_left).toBundle());
                    super.finish();

                } catch (Exception e) {
                    Log.e("exception", "" + e);
                }

            } else {
                startActivityAndFinish(TabActivity.class);
                super.finish();
            }

        } else if (id == R.id.nav_language) {
            //Handle the menu action

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                try {
                    // The language and report branches catch SecurityException and
                    // NullPointerException first, then any other runtime exception, then any
                    // checked exception. All three are logged the same way, and on any failure the
                    // screen stays open.
                    startActivity(new Intent(this, LocaleActivity.class), ActivityOptions.makeCustomAnimation(this, R.anim.slide_in_left, R.anim.slide_out_left).toBundle());
                    super.finish();

                } catch (SecurityException | NullPointerException exc) {
                    Log.e("exception", "" + exc);
                } catch (RuntimeException exr) {
                    Log.e("exception", "" + exr);
                } catch (Exception e) {
                    Log.e("exception", "" + e);
                }

            } else {

                try {
                    // Below API 16 this branch does not go through startActivityAndFinish and
                    // calls super.finish() directly, so this activity requests no transition
                    // either for the start or for the finish.
                    startActivity(new Intent(this, LocaleActivity.class));
                    super.finish();

                } catch (SecurityException | NullPointerException exc) {
                    Log.e("exception", "" + exc);
                } catch (RuntimeException exr) {
                    Log.e("exception", "" + exr);
                } catch (Exception e) {
                    Log.e("exception", "" + e);
                }
            }

        } else if (id == R.id.nav_report) {
            //Handle the menu action

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                try {
                    startActivity(new Intent(this, ReportActivity.class), ActivityOptions.makeCustomAnimation(this, R.anim.slide_in_left, R.anim.slide_out_left).toBundle());
                    super.finish();

                } catch (SecurityException | NullPointerException exc) {
                    Log.e("exception", "" + exc);
                } catch (RuntimeException exr) {
                    Log.e("exception", "" + exr);
                } catch (Exception e) {
                    Log.e("exception", "" + e);
                }

            } else {

                try {
                    // Same plain start as the language branch: no animation bundle and no pass
                    // through the finish() override.
                    startActivity(new Intent(this, ReportActivity.class));
                    super.finish();

                } catch (SecurityException | NullPointerException exc) {
                    Log.e("exception", "" + exc);
                } catch (RuntimeException exr) {
                    Log.e("exception", "" + exr);
                } catch (Exception e) {
                    Log.e("exception", "" + e);
                }
            }

        } else if (id == R.id.nav_about) {
            //Handle the menu action

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                try {
                    startActivity(new Intent(this, AboutActivity.class), ActivityOptions.makeCustomAnimation(this, R.anim.slide_in_left, R.anim.slide_out_left).toBundle());
                    super.finish();

                } catch (Exception e) {
                    Log.e("exception", "" + e);
                }

            } else {
                startActivityAndFinish(AboutActivity.class);
                super.finish();
            }

        } else if (id == R.id.nav_share) {
            //Handle the menu action
            SocialLinks.shareOnWhatsApp(this);

        } else if (id == R.id.nav_like) {
            //Handle the menu action
            SocialLinks.rateApp(this);

        } else if (id == R.id.nav_more) {

        } else if (id == R.id.nav_exit) {
            //Handle the menu action

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            // The dialog is built fresh on each selection and is not kept in a field; closing it
            // is left to its buttons and to cancelling.
            builder.setMessage(getString(R.string.exitSure));
            // Both buttons share exitListener, which receives BUTTON_POSITIVE or BUTTON_NEGATIVE
            // as the button code.
            builder.setPositiveButton(getString(R.string.btnOk), exitListener);
            builder.setNegativeButton(getString(R.string.btnCancel), exitListener);
            builder.show();
        }

        // The drawer is closed after every item, including the share, rate and exit items that
        // keep this screen, so it does not stay open behind them.
        DrawerLayout drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawerLayout.closeDrawer(Gravity.START);
        // Returning true tells NavigationView to show the tapped item as selected.
        return true;
    }

    @Override
    public void finish() {
        // Every finish() on this activity requests the right-slide enter and exit pair before
        // finishing, including the one inside startActivityAndFinish; callers that passed their
        // own animation bundle skip this by calling super.finish().
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
        super.finish();
    }

    @Override
    public void onBackPressed() {
        //go back to the main screen when back button is pressed
        startActivityAndFinish(MainActivity.class);
        // super.onBackPressed() is never called, so back always starts a new MainActivity rather
        // than returning to whatever lies beneath this screen in the task.
        super.finish();
    }

    /**
     * Sets the layout, looks up the seven text and image pairs, turns the toolbar title into a
     * marquee, wires the drawer and the floating button, and attaches a listener to every entry
     * view.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Any Throwable from the base setup or from inflating the layout is logged and swallowed,
        // so onCreate goes on to the view lookups even when no layout was set.
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_more);
        } catch (OutOfMemoryError | NullPointerException
                | IllegalStateException | SecurityException exc) {
            Log.e("exception", "" + exc);
        } catch (RuntimeException exr) {
            Log.e("exception", "" + exr);
        } catch (Exception ex) {
            Log.e("exception", "" + ex);
        } catch (Throwable e) {
            Log.e("exception", "" + e);
            e.printStackTrace();
        }

        // These lookups depend on activity_more having been set; an id missing from the layout
        // gives null here, and the listener wiring below then throws.
        batteryMagicText = (TextView) this.findViewById(R.id.textBatteryMagicPro);
        batteryMagicImage = (ImageView) this.findViewById(R.id.imageBatteryMagicPro);
        hardwareText = (TextView) this.findViewById(R.id.textHardware);
        hardwareImage = (ImageView) this.findViewById(R.id.imageHardware);
        optimizerProText = (TextView) this.findViewById(R.id.textOptimizerPro);
        optimizerProImage = (ImageView) this.findViewById(R.id.imageOptimizerPro);
        ramText = (TextView) this.findViewById(R.id.textRam);
        ramImage = (ImageView) this.findViewById(R.id.imageRam);
        yummyText = (TextView) this.findViewById(R.id.textYummy);
        yummyImage = (ImageView) this.findViewById(R.id.imageYummy);
        ussdText = (TextView) this.findViewById(R.id.textUssd);
        ussdImage = (ImageView) this.findViewById(R.id.imageUssd);
        flashText = (TextView) this.findViewById(R.id.textFlash);
        flashImage = (ImageView) this.findViewById(R.id.imageFlash);

        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The toolbar becomes the support action bar, so it carries the items added in
        // onCreateOptionsMenu and the title styled below.
        setSupportActionBar(toolbar);

        //making title marquee
        try {
            // getDeclaredField searches only the exact runtime class, so a Toolbar subclass or a
            // differently named private field throws NoSuchFieldException; that is ignored and the
            // default title stays as it is.
            Field f = toolbar.getClass().getDeclaredField("mTitleTextView");
            f.setAccessible(true);
            // If the toolbar has not created its title view yet, the field holds null; the
            // NullPointerException from the next call is then caught and logged.
            TextView mTitleTextView = (TextView) f.get(toolbar);
            mTitleTextView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            mTitleTextView.setFocusable(true);
            mTitleTextView.setFocusableInTouchMode(true);
            mTitleTextView.requestFocus();
            mTitleTextView.setSingleLine(true);
            // A marquee scrolls only while its view is selected or focused, hence setSelected and
            // the focus calls before it; a repeat limit of -1 makes it scroll forever.
            mTitleTextView.setSelected(true);
            mTitleTextView.setMarqueeRepeatLimit(-1);
            // The title text is set last, after the marquee settings are in place.
            mTitleTextView.setText(getString(R.string.title_activity_more));
        } catch (NoSuchFieldException | IllegalAccessException exnf) {
            //Ignore reflection exception

        } catch (SecurityException | NullPointerException exc) {
            Log.e("exception", "" + exc);
        } catch (RuntimeException exr) {
            Log.e("exception", "" + exr);
        } catch (Exception e) {
            Log.e("exception", "" + e);
        }

        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new FabClickListener(this));

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The toggle ties the drawer to the toolbar's navigation button, and the open and close
        // strings serve as accessibility descriptions for the two drawer states.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        // setDrawerListener replaces any listener set earlier, so the toggle is the only one to
        // receive drawer events.
        drawer.setDrawerListener(toggle);
        // Matches the toggle's indicator to the drawer's current open or closed state.
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        // Taps on drawer items are routed to onNavigationItemSelected.
        navigationView.setNavigationItemSelectedListener(this);

        // Each entry's text and image get separate listener objects of different classes, each
        // built with this activity as its only argument.
        batteryMagicText.setOnClickListener(new BatteryMagicTextClickListener(this));
        batteryMagicImage.setOnClickListener(new BatteryMagicImageClickListener(this));

        hardwareText.setOnClickListener(new MoreSystemDetailsClickListener(this));
        hardwareImage.setOnClickListener(new MoreSystemDetailsInstallListener(this));

        optimizerProText.setOnClickListener(new MoreRateClickListener(this));
        optimizerProImage.setOnClickListener(new MoreRateButtonListener(this));

        ramText.setOnClickListener(new MoreRamCleanerClickListener(this));
        ramImage.setOnClickListener(new MoreRamCleanerInstallListener(this));

        yummyText.setOnClickListener(new MoreAppLinkListener(this));
        yummyImage.setOnClickListener(new CookbookMarketClickListener(this));

        ussdText.setOnClickListener(new UssdCodesMarketClickListener(this));
        ussdImage.setOnClickListener(new UssdCodesStoreClickListener(this));

        flashText.setOnClickListener(new FlashMagicMarketListener(this));
        flashImage.setOnClickListener(new FlashMagicStoreListener(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        //Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.more, menu);
        // The three action icons are set in code after inflating; findItem returns null for an id
        // that is not in the more menu, and setIcon would then throw.
        menu.findItem(R.id.action_fb).setIcon(R.drawable.fo_logo);
        menu.findItem(R.id.action_whatsapp).setIcon(R.drawable.ws);
        menu.findItem(R.id.action_rateapp).setIcon(R.drawable.star_3);
        // Returning true lets the menu be displayed.
        return true;
    }

    /**
     * Home acts like back, menu_rate and action_rateapp lead to the same rating call, each exit
     * item builds the dialog, and any other id is left to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        //Handle action bar item clicks here.
        switch (item.getItemId()) {

            case android.R.id.home:
                // Opens MainActivity and finishes through the override, as onBackPressed does.
                startActivityAndFinish(MainActivity.class);
                super.finish();
                return true;

            case R.id.action_fb:
                SocialLinks.openFacebookPage(this);
                return true;

            case R.id.action_whatsapp:
                SocialLinks.shareOnWhatsApp(this);
                return true;

            case R.id.action_rateapp:
                SocialLinks.rateApp(this);
                return true;

            case R.id.menu_rate:
                SocialLinks.rateApp(this);
                return true;

            case R.id.menu_language:

                // Unlike the drawer's language branch, the path below API 16 here has no try, so
                // an exception from startActivity propagates out of this method.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    try {
                        startActivity(new Intent(this, LocaleActivity.class), ActivityOptions.makeCustomAnimation(this, R.anim.slide_in_left, R.anim.slide_out_left).toBundle());
                        super.finish();

                    } catch (Exception e) {
                        Log.e("exception", "" + e);
                    }

                } else {
                    startActivity(new Intent(this, LocaleActivity.class));
                    super.finish();
                }

                // True is returned even when the start failed and was only logged, so the tap
                // always counts as handled.
                return true;

            case R.id.menu_report:

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    try {
                        // Same shape and the same catch chain as the drawer's report branch.
                        startActivity(new Intent(this, ReportActivity.class), ActivityOptions.makeCustomAnimation(this, R.anim.slide_in_left, R.anim.slide_out_left).toBundle());
                        super.finish();

                    } catch (SecurityException | NullPointerException exc) {
                        Log.e("exception", "" + exc);
                    } catch (RuntimeException exr) {
                        Log.e("exception", "" + exr);
                    } catch (Exception e) {
                        Log.e("exception", "" + e);
                    }

                } else {

                    try {
                        startActivity(new Intent(this, ReportActivity.class));
                        super.finish();

                    } catch (SecurityException | NullPointerException exc) {
                        Log.e("exception", "" + exc);
                    } catch (RuntimeException exr) {
                        Log.e("exception", "" + exr);
                    } catch (Exception e) {
                        Log.e("exception", "" + e);
                    }
                }

                return true;

            case R.id.menu_about:

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    try {
                        startActivity(new Intent(this, AboutActivity.class), ActivityOptions.makeCustomAnimation(this, R.anim.slide_in_left, R.anim.slide_out_left).toBundle());
                        super.finish();

                    } catch (Exception e) {
                        Log.e("exception", "" + e);
                    }

                } else {
                    startActivityAndFinish(AboutActivity.class);
                    super.finish();
                }

                return true;

            // Builds the same confirmation dialog as the drawer's exit item, with exitListener on
            // both buttons.
            case R.id.menu_exit:

                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(getString(R.string.exitSure));
                builder.setPositiveButton(getString(R.string.btnOk), exitListener);
                builder.setNegativeButton(getString(R.string.btnCancel), exitListener);
                builder.show();

                return true;

            default:
                // Ids not listed above, including any from the superclass's own items, are left to
                // AppCompatActivity.
                return super.onOptionsItemSelected(item);
        }
    }
}
