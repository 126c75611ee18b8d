/*
 * Static helpers that the screens' listeners call to show an about dialog with device details or
 * to leave the app for a store page, a Facebook page or a WhatsApp share. Each helper builds an
 * ACTION_VIEW or ACTION_SEND intent and starts it from the given activity. When no app can take
 * the intent, most helpers fall back to a web page or a dialog. No state is kept between calls, so
 * they can be called in any order.
 */
package com.jaldenia.optimizerpro;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

public class SocialLinks {
    /**
     * Builds and shows an AlertDialog. Its message joins the app's name strings with the
     * manufacturer and network operator, both upper-cased, and with the model and OS release.
     */
    public static void showAboutDialog(Activity activity){
        // The network operator name is read from the telephony service for the
        // device line.
        TelephonyManager telephonyManager = (TelephonyManager)activity.getSystemService(Context.TELEPHONY_SERVICE);
        // The operator name is upper-cased below, so this call has to return a string for the
        // dialog to be built.
        String operatorName = telephonyManager.getNetworkOperatorName();
        String manufacturer =  Build.MANUFACTURER.toUpperCase();
        String operator = operatorName.toUpperCase();
        TextView mText = new TextView(activity);
        mText.setText(activity.getString(R.string.app_name));
        mText.setBackgroundColor(Color.DKGRAY);
        mText.setGravity(Gravity.CENTER);
        mText.setTextColor(Color.WHITE);
        mText.setTextSize(20);
        // The positive button hands over to KnowMoreClickListener with the activity, and the
        // negative one to ThanksClickListener; neither button closes the screen here.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setIcon(R.drawable.logo25)
                .setTitle("\t" + activity.getString(R.string.app_name))
                .setMessage(activity.getString(R.string.magicalApp) + " " + "1.9.15" + " \n"
                        +
                        activity.getString(R.string.nameDev) + "\n\nwww.support@mail.example\n" +
                        activity.getString(R.string.copyRight) +
                        "\n\n" + manufacturer
                        + ", " +
                        Build.MODEL
                        + "\n" + "OS: " + Build.VERSION.RELEASE + ", " + operator)

                .setPositiveButton(activity.getString(R.string.btnKnowMore), new KnowMoreClickListener(activity))
                .setNegativeButton(activity.getString(R.string.btnThanks), new ThanksClickListener());

        // show() creates the dialog and displays it in one call, so no separate create() is
        // needed.
        builder.show();
    }

    /**
     * packageName is appended to the store query. The market scheme needs a store app,
     * so ActivityNotFoundException falls back to the web store page; any other exception is only
     * logged.
     */
    public static void openMarketPage(Activity activity, String packageName) {
        // The URI is built inside the try, so any failure on the first start is handled below and
        // not only a missing store app.
        try {
            Uri parse = Uri.parse("market://details?id=" + packageName);
            activity.startActivity(new Intent(Intent.ACTION_VIEW, parse));
        } catch (ActivityNotFoundException e) {
            // Web fallback for devices with no market-scheme handler; an exception thrown here
            // leaves the method.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
        } catch (Exception e) {
            // Only exceptions from the first attempt reach this log.
            Log.e("exception", e + "");
        }

    }
    /**
     * Opens a fixed Facebook page in the Facebook app when it is installed, otherwise in the
     * browser.
     */
    public static void openFacebookPage(Activity activity) {
        try {
            // Newer Facebook app versions open the page through a web modal, older ones by page id
            if (activity.getPackageManager().getPackageInfo("com.facebook.katana", 0).versionCode >= 3002850) {
                Uri parse = Uri.parse("fb://facewebmodal/f?href=" + "https://www.facebook.com/sampleapps");
                activity.startActivity(new Intent(Intent.ACTION_VIEW, parse));
            } else {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/100000000000000")));
            }
        } catch (PackageManager.NameNotFoundException e) {
            // Reached only when the package lookup fails, and not when starting an fb intent
            // fails.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/sampleapps")));
        }
    }
    /**
     * Shows a toast, then opens the listing for the running package name, so the link follows
     * whatever package name the app is installed under.
     */
    public static void rateApp(Activity activity) {
        Toast.makeText(activity, activity.getString(R.string.rate), Toast.LENGTH_SHORT).show();
        Uri uri = Uri.parse("market://details?id=" + activity.getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            activity.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            // Web fallback when no app handles market links; unlike openMarketPage, other
            // exceptions pass to the caller.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + activity.getPackageName())));
        }

    }

    /**
     * Shares the fixed promotional text with WhatsApp only.
     */
    public static void shareOnWhatsApp(Activity activity) {
        Intent whatsappIntent = new Intent(Intent.ACTION_SEND);
        whatsappIntent.setType("text/plain");
        // setPackage limits the intent to that package, so without WhatsApp installed
        // startActivity throws ActivityNotFoundException.
        whatsappIntent.setPackage("com.whatsapp");
        whatsappIntent.putExtra(Intent.EXTRA_TEXT, "Cool Android app \"Mobile Optimizer Pro\", help you to improve Android phone performance, clear unwanted apps and back up important ones, free up your phone's and sd card storage, boost memory and enhance phone speed. Click here: https://play.google.com/store/apps/details?id=com.jaldenia.optimizerpro");

        try {
            activity.startActivity(whatsappIntent);
        } catch (ActivityNotFoundException e) {
            // The fallback shows the about_us layout in a dialog with the WhatsApp title and icon,
            // and nothing is shared.
            View layout = activity.getLayoutInflater().inflate(R.layout.about_us, null, false);
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setIcon(R.drawable.ws);
            builder.setTitle( R.string.whatsapp_title);
            builder.setView(layout);
            builder.create();
            builder.show();
        }

    }
}
