/*
 * Hosts a six-page swipeable device-details screen with tabs, a share button and an options menu
 * that leads to other screens. onCreate loads the layout, makes the toolbar title scroll as a
 * marquee through reflection, attaches SectionsPagerAdapter to the ViewPager and links the
 * TabLayout to it. A touch listener on the pager turns rightward swipes into cancels, so swiping
 * only moves forward through the pages. Leaving the screen always means starting another activity
 * and then finishing this one, and the overridden finish() sets a right-slide exit animation that
 * calls written as super.finish() skip.
 */
package com.jaldenia.optimizerpro;

import android.app.ActivityOptions;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.lang.reflect.Field;

public class TabActivity extends AppCompatActivity {

    /**
     * Shared by both buttons of the exit dialog built under menu_exit; the which argument tells
     * them apart.
     */
    DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener()
    {
        @Override
        public void onClick(DialogInterface dialog, int which)
        {
            switch (which)
            {
                case DialogInterface.BUTTON_POSITIVE:

                    // TabActivity.super.finish() calls the AppCompatActivity version, so exiting
                    // from the dialog skips the right-slide animation set in the overridden
                    // finish().
                    TabActivity.super.finish();
                    break;

                case DialogInterface.BUTTON_NEGATIVE:
                    //No button clicked
                    break;
            }
        }
    };

    /**
     * Starts cls with an explicit intent and then closes this screen through the overridden
     * finish(), so the exit uses the right-slide animation. Back, home and the pre-Jelly Bean
     * About and More branches go through here.
     */
    private void launchActivity(Class<?> cls) {
        Intent intent = new Intent();
        intent.setClass(this, cls);
        startActivity(intent);
        finish();
    }


    /**
     * Every call to finish() on this activity, including the one in launchActivity, sets the
     * right-slide exit animation before closing.
     */
    @Override
    public void finish() {
        //back transition
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
        super.finish();
    }


    /**
     * Back always returns to MainActivity as a fresh start rather than relying on the back stack.
     */
    @Override
    public void onBackPressed() {

        launchActivity(MainActivity.class);
        super.finish();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // If loading the layout throws, the error is only logged and onCreate carries on to the
        // view lookups below.
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_tab);
        }
        catch (ActivityNotFoundException | OutOfMemoryError | NullPointerException | IllegalStateException | SecurityException e)
        {
            Log.e("exception",""+e);
        }
        catch (RuntimeException e)
        {
            Log.e("exception",""+e);
        }
        catch (Exception e)
        {
            Log.e("exception",""+e);
        }
        catch (Throwable e)
        {
            Log.e("exception",""+e);
            e.printStackTrace();
        }

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.back_w);
        setSupportActionBar(toolbar);

        /*
        Make the toolbar title scroll as a marquee
         */
        try {
            // The private title field is looked up on the toolbar's runtime class only; if it is
            // absent or unreadable, the empty catches leave the title with its normal look.
            Field f = toolbar.getClass().getDeclaredField("mTitleTextView");
            f.setAccessible(true);
            TextView titleTextView = (TextView) f.get(toolbar);

            titleTextView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            titleTextView.setFocusable(true);
            titleTextView.setFocusableInTouchMode(true);
            // A marquee TextView scrolls only while it is focused or selected, so both focus and
            // selected state are set here.
            titleTextView.requestFocus();
            titleTextView.setSingleLine(true);
            titleTextView.setSelected(true);
            // A repeat limit of -1 keeps the marquee scrolling without end.
            titleTextView.setMarqueeRepeatLimit(-1);
            titleTextView.setText(getString(R.string.title_activity_tab));
        } catch (NoSuchFieldException e) {
        } catch (IllegalAccessException e) {
        } catch (ActivityNotFoundException | SecurityException | NullPointerException e) {

            Log.e("exception",""+e);
        }
        catch (Exception e) {

            Log.e("exception",""+e);
        }


        // Create the adapter that will return a fragment for each of the six
        // primary sections of the activity.
        adapter = new SectionsPagerAdapter(getSupportFragmentManager());

        // Set up the ViewPager with the sections adapter.
        viewPager = (ViewPager) findViewById(R.id.container);

        //adding adapter to pager
        viewPager.setAdapter(adapter);

        viewPager.setOnTouchListener(new View.OnTouchListener() {

            // Raw screen pixels of horizontal travel a lift must exceed before it counts as a
            // swipe.
            int dragThreshold = 30;
            // Start point of the current gesture, kept between ACTION_DOWN and ACTION_UP calls.
            int downX;
            int downY;

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // ACTION_MASK strips the pointer index bits, so multi-touch pointer events match
                // their base action.
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                        // Raw coordinates are taken on the screen, so the start point stays fixed
                        // while the pager content moves under the finger.
                        downX = (int) event.getRawX();
                        downY = (int) event.getRawY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                    case MotionEvent.ACTION_POINTER_DOWN:
                    case MotionEvent.ACTION_POINTER_UP:
                        break;
                    case MotionEvent.ACTION_UP:
                        /* disable right swipe*/
                        int distanceX = (int) Math.abs(event.getRawX() - downX);
                        int distanceY = (int) Math.abs(event.getRawY() - downY);
                        // Example: down at x=100, up at x=150 with 10 px vertical drift gives 50 >
                        // 10 and 50 > 30, moving right, so the lift becomes a cancel. Up at x=120
                        // moves only 20, so it passes through.
                        if (distanceX > distanceY && distanceX > dragThreshold) {
                            if (downX < event.getRawX()) {
                                // The pager gets a cancel instead of this ACTION_UP, so it scrolls
                                // back to its page instead of turning it.
                                event.setAction(MotionEvent.ACTION_CANCEL);
                            }
                        }
                        break;
                }
                // Every event goes on to the pager, so left swipes still turn the page.
                return false;
            }
        });

        // setupWithViewPager builds one tab per adapter page and takes each tab's label from
        // getPageTitle.
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);

        //adding tabs to the pager
        tabLayout.setupWithViewPager(viewPager);

        FloatingActionButton fabShare = (FloatingActionButton) findViewById(R.id.fab);
        fabShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    // The shared text is a Play Store link to this app's own package; if no app
                    // accepts ACTION_SEND, the error is only logged.
                    sendIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getPackageName());
                    sendIntent.setType("text/plain");
                    startActivity(sendIntent);
                } catch (android.content.ActivityNotFoundException | NullPointerException e) {
                    Log.d("EXCEPTION", "" + e.toString());
                }
            }
        });
    }


    /**
     * Maps positions 0–5 to a page in getItem() and a title in getPageTitle(int). Both switches and the count of 6
     * must stay in step.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * FragmentPagerAdapter calls this only when it has no fragment for the position yet; any
         * position outside 0–5 returns null.
         */
        @Override
        public Fragment getItem(int position) {
            // Instantiates the fragment for the given page.
            switch (position) {
                case 0:
                    return new DeviceInfoFragment();
                case 1:
                    return new SimDetailsFragment();
                case 2:
                    return new CameraDetailsFragment();
                case 3:
                    return new OsInfoFragment();
                case 4:
                    return new TabDisplayActivity();
                case 5:
                    return new CpuInfoFragment();
            }
            return null;
        }

        @Override
        public int getCount() {
            // Show 6 total pages.
            return 6;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return getString(R.string.device_details);
                case 1:
                    return getString(R.string.sim_details);
                case 2:
                    return getString(R.string.camera_details);
                case 3:
                    return getString(R.string.os_details);
                case 4:
                    return getString(R.string.display_details);
                case 5:
                    return getString(R.string.cpu_details);
            }
            return null;
        }
    }

    /**
     * Set in onCreate and used there to attach the adapter, the touch listener and the tabs.
     */
    ViewPager viewPager;
    private SectionsPagerAdapter adapter;

    /**
     * The four icons are set in code here, replacing whatever the menu resource gives them.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);

        MenuItem item = menu.findItem(R.id.action_rateapp);
        item.setIcon(R.drawable.star_3);

        item = menu.findItem(R.id.menu_settings);
        item.setIcon(R.drawable.settings_icon_3);

        item = menu.findItem(R.id.action_whatsapp);
        item.setIcon(R.drawable.ws);

        item = menu.findItem(R.id.action_fb);
        item.setIcon(R.drawable.fo_logo);

        return true;
    }

    /**
     * Each handled item returns true; any other id goes to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {

        switch (item.getItemId()) {

            // The toolbar's back arrow behaves like the Back button.
            case android.R.id.home:
                launchActivity(MainActivity.class);
                super.finish();
                return true;

            case R.id.action_fb:
                SocialLinks.openFacebookPage(TabActivity.this);
                return true;

            case R.id.action_rateapp:
                SocialLinks.rateApp(TabActivity.this);
                return true;

            case R.id.action_whatsapp:
                SocialLinks.shareOnWhatsApp(TabActivity.this);
                return true;

            case R.id.menu_settings:
            {
                // ActivityOptions.makeCustomAnimation exists only from Jelly Bean on, so older
                // devices start the settings screen without the slide-left animation.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    try {
                        android.app.ActivityOptions options = ActivityOptions.makeCustomAnimation(TabActivity.this, R.anim.slide_in_left, R.anim.slide_out_left);
                        startActivity(new Intent(TabActivity.this, OptionActivity.class), options.toBundle());
                        // super.finish() skips the overridden finish(), so no right-slide exit
                        // animation is laid over the slide-left one just passed to startActivity.
                        super.finish();
                    } catch (Exception e) {
                        // If starting the screen throws, super.finish() is never reached, so this
                        // screen stays open and the error is only logged.
                        Log.e("exception", "" + e);
                    }
                } else {
                    startActivity(new Intent(TabActivity.this, OptionActivity.class));
                    super.finish();
                }
                return true;
            }

            case R.id.menu_exit: {
                // The dialog does not block; the user's choice is handled later by
                // dialogClickListener.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(getString(R.string.exitSure));
                builder.setPositiveButton(getString(R.string.btnOk), dialogClickListener);
                builder.setNegativeButton(getString(R.string.btnCancel), dialogClickListener);
                builder.show();
                return true;
            }
            case R.id.menu_about: {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    try {
                        android.app.ActivityOptions options = ActivityOptions.makeCustomAnimation(TabActivity.this, R.anim.slide_in_left, R.anim.slide_out_left);
                        startActivity(new Intent(TabActivity.this, AboutActivity.class), options.toBundle());
                        super.finish();
                    } catch (Exception e) {
                        Log.e("exception", "" + e);
                    }
                } else {
                    // launchActivity already finishes this screen through the overridden finish(),
                    // with its right-slide exit, before super.finish() runs.
                    launchActivity(AboutActivity.class);
                    super.finish();
                }
                return true;
            }
            case R.id.menu_language: {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    try {
                        android.app.ActivityOptions options = ActivityOptions.makeCustomAnimation(TabActivity.this, R.anim.slide_in_left, R.anim.slide_out_left);
                        startActivity(new Intent(TabActivity.this, LocaleActivity.class), options.toBundle());
                        super.finish();
                    } catch (Exception e) {
                        Log.e("exception", "" + e);
                    }
                } else {
                    startActivity(new Intent(TabActivity.this, LocaleActivity.class));
                    super.finish();
                }
                return true;
            }
            case R.id.menu_more_app: {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    try {
                        android.app.ActivityOptions options = ActivityOptions.makeCustomAnimation(TabActivity.this, R.anim.slide_in_left, R.anim.slide_out_left);
                        startActivity(new Intent(TabActivity.this, MoreActivity.class), options.toBundle());
                        super.finish();
                    } catch (Exception e) {
                        Log.e("exception", "" + e);
                    }
                } else {
                    launchActivity(MoreActivity.class);
                    super.finish();
                }
                return true;
            }
            // Here failures are caught by type, but every catch only logs, and the method still
            // returns true below.
            case R.id.menu_report: {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    try {
                        android.app.ActivityOptions options = ActivityOptions.makeCustomAnimation(TabActivity.this, R.anim.slide_in_left, R.anim.slide_out_left);
                        startActivity(new Intent(TabActivity.this, ReportActivity.class), options.toBundle());
                        super.finish();
                        return true;
                    } catch (SecurityException | NullPointerException e) {
                        Log.e("exception", "" + e);
                    }
                    catch (RuntimeException e) {
                        Log.e("exception", "" + e);
                    }
                    catch (Exception e) {
                        Log.e("exception", "" + e);
                    }
                } else {
                    try {
                        startActivity(new Intent(TabActivity.this, ReportActivity.class));
                        super.finish();
                        return true;
                    } catch (SecurityException | NullPointerException e) {
                        Log.e("exception", "" + e);
                    }
                    catch (RuntimeException e) {
                        Log.e("exception", "" + e);
                    }
                    catch (Exception e) {
                        Log.e("exception", "" + e);
                    }
                }
                return true;
            }
            default:
                // Unknown ids fall through to AppCompatActivity's default handling.
                return super.onOptionsItemSelected(item);

        }
    }
}
