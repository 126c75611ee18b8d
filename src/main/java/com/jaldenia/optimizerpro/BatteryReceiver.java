/*
 * Turns each battery broadcast into text on the main screen. It reads the charge level from the
 * intent, looks up a battery capacity value through Android's internal PowerProfile class by
 * reflection, and writes a charge/capacity reading plus seven time estimates into views fetched
 * from MainActivity. The capacity selects one of thirteen bands, each with its own per-level
 * factor. The factor times the level gives a base count that the code treats as minutes, and each
 * view shows a fixed fraction of that base split into hours and minutes. A failed lookup is logged
 * and ends the call before any view changes.
 */
package com.jaldenia.optimizerpro;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.util.Log;
import android.widget.TextView;

/**
 * Writes to views directly inside onReceive, so it relies on being registered with a MainActivity
 * and on broadcasts arriving on the thread that owns those views.
 */
public class BatteryReceiver extends  BroadcastReceiver {

    /**
     * Supplies every view this receiver writes and the string resource used for small capacities;
     * it is set by the constructor.
     */
    MainActivity activity;

    public BatteryReceiver(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onReceive(final Context ctx, Intent intent) {

        // The level is read without EXTRA_SCALE, so the code treats it as a percentage. A missing
        // extra gives -1, which still flows through: in the top band the base becomes -45, standby
        // 7*-45/4 = -78, and Java's truncating division and remainder print "-1h -18m".
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        Object powerProfile;
        // This is assigned only on the inner try's success path. The catch there returns, which is
        // what lets the later lines read it.
        double capacity;

        //capacity
        try {
            // PowerProfile is an internal Android class reached by reflection. If it cannot be
            // built, powerProfile stays null and the capacity lookup below fails.
            powerProfile = Class.forName("com.android.internal.os.PowerProfile").getConstructor(Context.class).newInstance(ctx);
        } catch (Exception e) {
            e.printStackTrace();
            // The explicit null keeps the variable definitely assigned, so it can be passed to the
            // invoke call below.
            powerProfile = null;
        }
        // There are three nested try levels. The innermost covers only the reflective lookup, the
        // middle one any RuntimeException from the view updates, and the outer one whatever else
        // escapes. Each handler logs under the tag "exception" and leaves the views as they stand.
        try {
            try {
                try {
                    // getAveragePower returns a primitive double, which invoke boxes as Double.
                    // With a null powerProfile the instance call throws. That failure, like any other
                    // reflection error, is logged and skips the whole update before any view
                    // changes.
                    capacity = (Double)Class.forName("com.android.internal.os.PowerProfile").getMethod("getAveragePower", String.class).invoke(powerProfile, "battery.capacity");
                } catch (Exception e) {
                    // Only the exception's toString (class name and message) is logged, not its
                    // stack trace.
                    Log.e("exception", e + "");
                    // The return is required here. Without it, capacity would not be definitely
                    // assigned and the lines below would not compile.
                    return;
                }

                // This is double arithmetic because capacity is a double. Level 50 with capacity
                // 3000 gives 1500.0, and level 37 with 2915 gives 1078.55.
                double charge = (level * capacity) / 100.0;

                //Textview Capacity
                if (capacity < 100) {
                    // Capacities under 100 show the batteryPower string instead of numbers. Such a
                    // value still reaches the band chain below and lands in the first, factor-7
                    // band.
                    activity.getBatteryCapacityView().setText(activity.getString(R.string.batteryPower));
                }
                else{
                    // %.0f rounds half up, so 1078.55 becomes "1079/2915 mAh". String.format uses
                    // the default locale, so the digits follow it.
                    activity.getBatteryCapacityView().setText(String.format("%.0f", charge) + "/" + String.format("%.0f", capacity) + " mAh");

                }

                // Every broadcast that gets this far installs a new CurrentTotalClickListener,
                // replacing the previous one. It is handed this receiver and the broadcast's
                // Context, whichever capacity text was chosen above.
                activity.getBatteryCapacityView().setOnClickListener(new CurrentTotalClickListener(this, ctx));
                // Estimated times scale with the battery capacity range
				 if(capacity < 1500){

                    // This is the base for capacities under 1500: seven per level point, later
                    // split by /60 and %60 as minutes; level 80 gives 560. All thirteen blocks
                    // apply the same seven fractions to their base, so changing a formula means
                    // changing it in every block.
                    int batteryTimeTlk = level * 7;
                    int batteryHourTlk = batteryTimeTlk / 60;
                    int batteryMinTlk = batteryTimeTlk % 60;
                    
                    // Standby shows 7/4 of the base. Multiplying before dividing means integer
                    // truncation happens once, at the end: 7*560 = 3920, and /4 gives 980.
                    int const_moderate_tlk = 7 * batteryTimeTlk;
                    int avg_time_moderate_tlk = const_moderate_tlk / 4;

                    // This splits into whole hours and leftover minutes: 980 gives 16 and 20,
                    // shown as "16h 20m". Minutes are not zero-padded and hours are never folded
                    // into days.
                    int avg_hour_tlk = avg_time_moderate_tlk / 60;
                    int avg_min_tlk = avg_time_moderate_tlk % 60;
					
                    activity.getStandbyView().setText(avg_hour_tlk + "h " + avg_min_tlk + "m");

                    // Phone call time is 3/10 of the base: 3*560 = 1680, /10 = 168, shown as "2h
                    // 48m".
                    int avg_time_mostly_tlk = 3 * batteryTimeTlk;
                    int avg_time_mostly_tlk2 = avg_time_mostly_tlk / 10;

                    int avg_hour_mostly_tlk = avg_time_mostly_tlk2 / 60;
                    int avg_min_mostly_tlk = avg_time_mostly_tlk2 % 60;

                    activity.getPhoneCallView().setText(avg_hour_mostly_tlk + "h " + avg_min_mostly_tlk + "m");

                    // Mobile data is a quarter of the base, truncated: 560/4 = 140, shown as "2h
                    // 20m".
                    int data_max_tlk = batteryTimeTlk / 4;
                    int data_hour_max_tlk = data_max_tlk / 60;
                    int data_min_max_tlk = data_max_tlk % 60;

                    activity.getMobileDataView().setText(data_hour_max_tlk + "h " + data_min_max_tlk + "m");

                    // The wifi view gets 7/20 of the base: 3920/20 = 196, shown as "3h 16m".
                    int avg_time_unplugged = batteryTimeTlk * 7;
                    int avg_time_unplugged2 = avg_time_unplugged / 20;

                    int avg_hour_unplugged = avg_time_unplugged2 / 60;
                    int avg_min_unplugged = avg_time_unplugged2 % 60;

                    activity.getWifiView().setText(avg_hour_unplugged + "h " + avg_min_unplugged + "m");

                    // Movies get 8/25: 8*560 = 4480, and /25 drops the .2 to give 179, shown as
                    // "2h 59m".
                    int level_time_mode = batteryTimeTlk * 8;
                    int level_time_mode2 = level_time_mode / 25;

                    int level_time_hour2 = level_time_mode2 / 60;
                    int level_time_min2 = level_time_mode2 % 60;

                    activity.getMoviesView().setText(level_time_hour2 + "h " + level_time_min2 + "m");


                    // Music gets 16/25, twice the movies fraction: 8960/25 = 358, shown as "5h
                    // 58m". After truncation it can be one more than double the movies figure, as
                    // with 57 and 115 at a base of 180.
                    int extreme_time_mode = batteryTimeTlk * 16;
                    int extreme_time_mode2 = extreme_time_mode / 25;

                    int extreme_time_hour2 = extreme_time_mode2 / 60;
                    int extreme_time_min2 = extreme_time_mode2 % 60;

                    activity.getMusicView().setText(extreme_time_hour2 + "h " + extreme_time_min2 + "m");

                    // Internet is 4/20, one fifth of the base: 2240/20 = 112, shown as "1h 52m".
                    int data_avg_time = batteryTimeTlk * 4;
                    int data_avg_time2 = data_avg_time / 20;

                    int data_avg_hour = data_avg_time2 / 60;
                    int data_avg_min = data_avg_time2 % 60;

                    activity.getInternetView().setText(data_avg_hour + "h " + data_avg_min + "m");
                }
                else if(capacity > 1499 && capacity < 1800){

                    // Factor 10 covers 1500 up to 1800. The > 1499 test excludes nothing the
                    // earlier branch missed, because that branch already took every value below
                    // 1500, including fractions such as 1499.5. Level 100 gives a base of 1000.
                    int batteryTimeTlk = level * 10;
                    int batteryHourTlk = batteryTimeTlk / 60;
                    int batteryMinTlk = batteryTimeTlk % 60;

                    int const_moderate_tlk = 7 * batteryTimeTlk;
                    // At base 1000, standby is 7000/4 = 1750, shown as "29h 10m".
                    int avg_time_moderate_tlk = const_moderate_tlk / 4;

                    int avg_hour_tlk = avg_time_moderate_tlk / 60;
                    int avg_min_tlk = avg_time_moderate_tlk % 60;

                    activity.getStandbyView().setText(avg_hour_tlk + "h " + avg_min_tlk + "m");

                    int avg_time_mostly_tlk = 3 * batteryTimeTlk;
                    // Phone is 3000/10 = 300, shown as "5h 0m"; a zero minute count prints as a
                    // bare 0.
                    int avg_time_mostly_tlk2 = avg_time_mostly_tlk / 10;

                    int avg_hour_mostly_tlk = avg_time_mostly_tlk2 / 60;
                    int avg_min_mostly_tlk = avg_time_mostly_tlk2 % 60;

                    activity.getPhoneCallView().setText(avg_hour_mostly_tlk + "h " + avg_min_mostly_tlk + "m");

                    // Mobile data is 1000/4 = 250, shown as "4h 10m".
                    int data_max_tlk = batteryTimeTlk / 4;
                    int data_hour_max_tlk = data_max_tlk / 60;
                    int data_min_max_tlk = data_max_tlk % 60;

                    activity.getMobileDataView().setText(data_hour_max_tlk + "h " + data_min_max_tlk + "m");

                    int avg_time_unplugged = batteryTimeTlk * 7;
                    // Wifi is 7000/20 = 350, shown as "5h 50m".
                    int avg_time_unplugged2 = avg_time_unplugged / 20;

                    int avg_hour_unplugged = avg_time_unplugged2 / 60;
                    int avg_min_unplugged = avg_time_unplugged2 % 60;

                    activity.getWifiView().setText(avg_hour_unplugged + "h " + avg_min_unplugged + "m");

                    int level_time_mode = batteryTimeTlk * 8;
                    // Movies are 8000/25 = 320, shown as "5h 20m".
                    int level_time_mode2 = level_time_mode / 25;

                    int level_time_hour2 = level_time_mode2 / 60;
                    int level_time_min2 = level_time_mode2 % 60;

                    activity.getMoviesView().setText(level_time_hour2 + "h " + level_time_min2 + "m");


                    int extreme_time_mode = batteryTimeTlk * 16;
                    // Music is 16000/25 = 640, shown as "10h 40m".
                    int extreme_time_mode2 = extreme_time_mode / 25;

                    int extreme_time_hour2 = extreme_time_mode2 / 60;
                    int extreme_time_min2 = extreme_time_mode2 % 60;

                    activity.getMusicView().setText(extreme_time_hour2 + "h " + extreme_time_min2 + "m");

                    int data_avg_time = batteryTimeTlk * 4;
                    // Internet is 4000/20 = 200, shown as "3h 20m".
                    int data_avg_time2 = data_avg_time / 20;

                    int data_avg_hour = data_avg_time2 / 60;
                    int data_avg_min = data_avg_time2 % 60;

                    activity.getInternetView().setText(data_avg_hour + "h " + data_avg_min + "m");
                }
                else if(capacity > 1799 && capacity < 2000){

                    // Factor 12 covers 1800 up to 2000, including fractional values such as 1799.5
                    // that the previous test also accepts, since the first matching branch wins.
                    // Level 25 gives a base of 300.
                    int batteryTimeTlk = level * 12;
                    int batteryHourTlk = batteryTimeTlk / 60;
                    int batteryMinTlk = batteryTimeTlk % 60;

                    int const_moderate_tlk = 7 * batteryTimeTlk;
                    // Standby is 2100/4 = 525, shown as "8h 45m".
                    int avg_time_moderate_tlk = const_moderate_tlk / 4;

                    int avg_hour_tlk = avg_time_moderate_tlk / 60;
                    int avg_min_tlk = avg_time_moderate_tlk % 60;

                    activity.getStandbyView().setText(avg_hour_tlk + "h " + avg_min_tlk + "m");

                    int avg_time_mostly_tlk = 3 * batteryTimeTlk;
                    // Phone is 900/10 = 90, shown as "1h 30m".
                    int avg_time_mostly_tlk2 = avg_time_mostly_tlk / 10;

                    int avg_hour_mostly_tlk = avg_time_mostly_tlk2 / 60;
                    int avg_min_mostly_tlk = avg_time_mostly_tlk2 % 60;

                    activity.getPhoneCallView().setText(avg_hour_mostly_tlk + "h " + avg_min_mostly_tlk + "m");

                    // Mobile data is 300/4 = 75, shown as "1h 15m".
                    int data_max_tlk = batteryTimeTlk / 4;
                    int data_hour_max_tlk = data_max_tlk / 60;
                    int data_min_max_tlk = data_max_tlk % 60;

                    activity.getMobileDataView().setText(data_hour_max_tlk + "h " + data_min_max_tlk + "m");

                    int avg_time_unplugged = batteryTimeTlk * 7;
                    // Wifi is 2100/20 = 105, shown as "1h 45m".
                    int avg_time_unplugged2 = avg_time_unplugged / 20;

                    int avg_hour_unplugged = avg_time_unplugged2 / 60;
                    int avg_min_unplugged = avg_time_unplugged2 % 60;

                    activity.getWifiView().setText(avg_hour_unplugged + "h " + avg_min_unplugged + "m");

                    int level_time_mode = batteryTimeTlk * 8;
                    // Movies are 2400/25 = 96, shown as "1h 36m".
                    int level_time_mode2 = level_time_mode / 25;

                    int level_time_hour2 = level_time_mode2 / 60;
                    int level_time_min2 = level_time_mode2 % 60;

                    activity.getMoviesView().setText(level_time_hour2 + "h " + level_time_min2 + "m");


                    int extreme_time_mode = batteryTimeTlk * 16;
                    // Music is 4800/25 = 192, shown as "3h 12m".
                    int extreme_time_mode2 = extreme_time_mode / 25;

                    int extreme_time_hour2 = extreme_time_mode2 / 60;
                    int extreme_time_min2 = extreme_time_mode2 % 60;

                    activity.getMusicView().setText(extreme_time_hour2 + "h " + extreme_time_min2 + "m");

                    int data_avg_time = batteryTimeTlk * 4;
                    // Internet is 1200/20 = 60, shown as "1h 0m".
                    int data_avg_time2 = data_avg_time / 20;

                    int data_avg_hour = data_avg_time2 / 60;
                    int data_avg_min = data_avg_time2 % 60;

                    activity.getInternetView().setText(data_avg_hour + "h " + data_avg_min + "m");
                }
                else if(capacity > 1999 && capacity < 2200){

                    // Factor 15 covers 2000 up to 2200. Level 60 gives a base of 900.
                    int batteryTimeTlk = level * 15;
                    int batteryHourTlk = batteryTimeTlk / 60;
                    int batteryMinTlk = batteryTimeTlk % 60;

                    int const_moderate_tlk = 7 * batteryTimeTlk;
                    // Standby is 6300/4 = 1575, shown as "26h 15m".
                    int avg_time_moderate_tlk = const_moderate_tlk / 4;

                    int avg_hour_tlk = avg_time_moderate_tlk / 60;
                    int avg_min_tlk = avg_time_moderate_tlk % 60;

                    activity.getStandbyView().setText(avg_hour_tlk + "h " + avg_min_tlk + "m");

                    int avg_time_mostly_tlk = 3 * batteryTimeTlk;
                    // Phone is 2700/10 = 270, shown as "4h 30m".
                    int avg_time_mostly_tlk2 = avg_time_mostly_tlk / 10;

                    int avg_hour_mostly_tlk = avg_time_mostly_tlk2 / 60;
                    int avg_min_mostly_tlk = avg_time_mostly_tlk2 % 60;

                    activity.getPhoneCallView().setText(avg_hour_mostly_tlk + "h " + avg_min_mostly_tlk + "m");

                    // Mobile data is 900/4 = 225, shown as "3h 45m".
                    int data_max_tlk = batteryTimeTlk / 4;
                    int data_hour_max_tlk = data_max_tlk / 60;
                    int data_min_max_tlk = data_max_tlk % 60;

                    activity.getMobileDataView().setText(data_hour_max_tlk + "h " + data_min_max_tlk + "m");

                    int avg_time_unplugged = batteryTimeTlk * 7;
                    // Wifi is 6300/20 = 315, shown as "5h 15m".
                    int avg_time_unplugged2 = avg_time_unplugged / 20;

                    int avg_hour_unplugged = avg_time_unplugged2 / 60;
                    int avg_min_unplugged = avg_time_unplugged2 % 60;

                    activity.getWifiView().setText(avg_hour_unplugged + "h " + avg_min_unplugged + "m");

                    int level_time_mode = batteryTimeTlk * 8;
                    // Movies are 7200/25 = 288, shown as "4h 48m".
                    int level_time_mode2 = level_time_mode / 25;

                    int level_time_hour2 = level_time_mode2 / 60;
                    int level_time_min2 = level_time_mode2 % 60;

                    activity.getMoviesView().setText(level_time_hour2 + "h " + level_time_min2 + "m");


                    int extreme_time_mode = batteryTimeTlk * 16;
                    // Music is 14400/25 = 576, shown as "9h 36m".
                    int extreme_time_mode2 = extreme_time_mode / 25;

                    int extreme_time_hour2 = extreme_time_mode2 / 60;
                    int extreme_time_min2 = extreme_time_mode2 % 60;

                    activity.getMusicView().setText(extreme_time_hour2 + "h " + extreme_time_min2 + "m");

                    int data_avg_time = batteryTimeTlk * 4;
                    // Internet is 3600/20 = 180, shown as "3h 0m".
                    int data_avg_time2 = data_avg_time / 20;

                    int data_avg_hour = data_avg_time2 / 60;
                    int data_avg_min = data_avg_time2 % 60;

                    activity.getInternetView().setText(data_avg_hour + "h " + data_avg_min + "m");
                }
                else if(capacity > 2199 && capacity < 2400){

                    // Factor 18 covers 2200 up to 2400. Level 10 gives a base of 180.
                    int batteryTimeTlk = level * 18;
                    int batteryHourTlk = batteryTimeTlk / 60;
                    int batteryMinTlk = batteryTimeTlk % 60;

                    int const_moderate_tlk = 7 * batteryTimeTlk;
                    // Standby is 1260/4 = 315, shown as "5h 15m".
                    int avg_time_moderate_tlk = const_moderate_tlk / 4;

                    int avg_hour_tlk = avg_time_moderate_tlk / 60;
                    int avg_min_tlk = avg_time_moderate_tlk % 60;

                    activity.getStandbyView().setText(avg_hour_tlk + "h " + avg_min_tlk + "m");

                    int avg_time_mostly_tlk = 3 * batteryTimeTlk;
                    // Phone is 540/10 = 54. Under an hour, the output still carries the hour part:
                    // "0h 54m".
                    int avg_time_mostly_tlk2 = avg_time_mostly_tlk / 10;

                    int avg_hour_mostly_tlk = avg_time_mostly_tlk2 / 60;
                    int avg_min_mostly_tlk = avg_time_mostly_tlk2 % 60;

                    activity.getPhoneCallView().setText(avg_hour_mostly_tlk + "h " + avg_min_mostly_tlk + "m");

                    // Mobile data is 180/4 = 45, shown as "0h 45m".
                    int data_max_tlk = batteryTimeTlk / 4;
                    int data_hour_max_tlk = data_max_tlk / 60;
                    int data_min_max_tlk = data_max_tlk % 60;

                    activity.getMobileDataView().setText(data_hour_max_tlk + "h " + data_min_max_tlk + "m");

                    int avg_time_unplugged = batteryTimeTlk * 7;
                    // Wifi is 1260/20 = 63, shown as "1h 3m".
                    int avg_time_unplugged2 = avg_time_unplugged / 20;

                    int avg_hour_unplugged = avg_time_unplugged2 / 60;
                    int avg_min_unplugged = avg_time_unplugged2 % 60;

                    activity.getWifiView().setText(avg_hour_unplugged + "h " + avg_min_unplugged + "m");

                    int level_time_mode = batteryTimeTlk * 8;
                    // Movies are 1440/25 = 57.6, truncated to 57 and shown as "0h 57m".
                    int level_time_mode2 = level_time_mode / 25;

                    int level_time_hour2 = level_time_mode2 / 60;
                    int level_time_min2 = level_time_mode2 % 60;

                    activity.getMoviesView().setText(level_time_hour2 + "h " + level_time_min2 + "m");


                    int extreme_time_mode = batteryTimeTlk * 16;
                    // Music is 2880/25 = 115.2, truncated to 115 and shown as "1h 55m", one minute
                    // more than twice the movies figure.
                    int extreme_time_mode2 = extreme_time_mode / 25;

                    int extreme_time_hour2 = extreme_time_mode2 / 60;
                    int extreme_time_min2 = extreme_time_mode2 % 60;

                    activity.getMusicView().setText(extreme_time_hour2 + "h " + extreme_time_min2 + "m");

                    int data_avg_time = batteryTimeTlk * 4;
                    // Internet is 720/20 = 36, shown as "0h 36m".
                    int data_avg_time2 = data_avg_time / 20;

                    int data_avg_hour = data_avg_time2 / 60;
                    int data_avg_min = data_avg_time2 % 60;

                    activity.getInternetView().setText(data_avg_hour + "h " + data_avg_min + "m");
                }
                else if(capacity > 2399 && capacity < 2600){

                    // Factor 21 covers 2400 up to 2600. Level 1 gives a base of 21, and level 0
                    // makes every view "0h 0m".
                    int batteryTimeTlk = level * 21;
                    int batteryHourTlk = batteryTimeTlk / 60;
                    int batteryMinTlk = batteryTimeTlk % 60;

                    int const_moderate_tlk = 7 * batteryTimeTlk;
                    // Standby is 147/4 = 36, shown as "0h 36m".
                    int avg_time_moderate_tlk = const_moderate_tlk / 4;

                    int avg_hour_tlk = avg_time_moderate_tlk / 60;
                    int avg_min_tlk = avg_time_moderate_tlk % 60;

                    activity.getStandbyView().setText(avg_hour_tlk + "h " + avg_min_tlk + "m");

                    int avg_time_mostly_tlk = 3 * batteryTimeTlk;
                    // Phone is 63/10 = 6, shown as "0h 6m".
                    int avg_time_mostly_tlk2 = avg_time_mostly_tlk / 10;

                    int avg_hour_mostly_tlk = avg_time_mostly_tlk2 / 60;
                    int avg_min_mostly_tlk = avg_time_mostly_tlk2 % 60;

                    activity.getPhoneCallView().setText(avg_hour_mostly_tlk + "h " + avg_min_mostly_tlk + "m");

                    // Mobile data is 21/4 = 5, shown as "0h 5m".
                    int data_max_tlk = batteryTimeTlk / 4;
                    int data_hour_max_tlk = data_max_tlk / 60;
                    int data_min_max_tlk = data_max_tlk % 60;

                    activity.getMobileDataView().setText(data_hour_max_tlk + "h " + data_min_max_tlk + "m");

                    int avg_time_unplugged = batteryTimeTlk * 7;
                    // Wifi is 147/20 = 7, shown as "0h 7m".
                    int avg_time_unplugged2 = avg_time_unplugged / 20;

                    int avg_hour_unplugged = avg_time_unplugged2 / 60;
                    int avg_min_unplugged = avg_time_unplugged2 % 60;

                    activity.getWifiView().setText(avg_hour_unplugged + "h " + avg_min_unplugged + "m");

                    int level_time_mode = batteryTimeTlk * 8;
                    // Movies are 168/25 = 6, shown as "0h 6m".
                    int level_time_mode2 = level_time_mode / 25;

                    int level_time_hour2 = level_time_mode2 / 60;
                    int level_time_min2 = level_time_mode2 % 60;

                    activity.getMoviesView().setText(level_time_hour2 + "h " + level_time_min2 + "m");


                    int extreme_time_mode = batteryTimeTlk * 16;
                    // Music is 336/25 = 13, shown as "0h 13m".
                    int extreme_time_mode2 = extreme_time_mode / 25;

                    int extreme_time_hour2 = extreme_time_mode2 / 60;
                    int extreme_time_min2 = extreme_time_mode2 % 60;

                    activity.getMusicView().setText(extreme_time_hour2 + "h " + extreme_time_min2 + "m");

                    int data_avg_time = batteryTimeTlk * 4;
                    // Internet is 84/20 = 4, shown as "0h 4m".
                    int data_avg_time2 = data_avg_time / 20;

                    int data_avg_hour = data_avg_time2 / 60;
                    int data_avg_min = data_avg_time2 % 60;

                    activity.getInternetView().setText(data_avg_hour + "h " + data_avg_min + "m");
                }
                else if(capacity > 2599 && capacity < 2800){

                    // Factor 25 covers 2600 up to 2800. Level 50 gives a base of 1250.
                    int batteryTimeTlk = level * 25;
                    int batteryHourTlk = batteryTimeTlk / 60;
                    int batteryMinTlk = batteryTimeTlk % 60;

                    int const_moderate_tlk = 7 * batteryTimeTlk;
                    // Standby is 8750/4 = 2187 after dropping .5, shown as "36h 27m".
                    int avg_time_moderate_tlk = const_moderate_tlk / 4;

                    int avg_hour_tlk = avg_time_moderate_tlk / 60;
                    int avg_min_tlk = avg_time_moderate_tlk % 60;

                    activity.getStandbyView().setText(avg_hour_tlk + "h " + avg_min_tlk + "m");

                    int avg_time_mostly_tlk = 3 * batteryTimeTlk;
                    // Phone is 3750/10 = 375, shown as "6h 15m".
                    int avg_time_mostly_tlk2 = avg_time_mostly_tlk / 10;

                    int avg_hour_mostly_tlk = avg_time_mostly_tlk2 / 60;
                    int avg_min_mostly_tlk = avg_time_mostly_tlk2 % 60;

                    activity.getPhoneCallView().setText(avg_hour_mostly_tlk + "h " + avg_min_mostly_tlk + "m");

                    // Mobile data is 1250/4 = 312, shown as "5h 12m".
                    int data_max_tlk = batteryTimeTlk / 4;
                    int data_hour_max_tlk = data_max_tlk / 60;
                    int data_min_max_tlk = data_max_tlk % 60;

                    activity.getMobileDataView().setText(data_hour_max_tlk + "h " + data_min_max_tlk + "m");

                    int avg_time_unplugged = batteryTimeTlk * 7;
                    // Wifi is 8750/20 = 437, shown as "7h 17m".
                    int avg_time_unplugged2 = avg_time_unplugged / 20;

                    int avg_hour_unplugged = avg_time_unplugged2 / 60;
                    int avg_min_unplugged = avg_time_unplugged2 % 60;

                    activity.getWifiView().setText(avg_hour_unplugged + "h " + avg_min_unplugged + "m");

                    int level_time_mode = batteryTimeTlk * 8;
                    // Movies are 10000/25 = 400, shown as "6h 40m".
                    int level_time_mode2 = level_time_mode / 25;

                    int level_time_hour2 = level_time_mode2 / 60;
                    int level_time_min2 = level_time_mode2 % 60;

                    activity.getMoviesView().setText(level_time_hour2 + "h " + level_time_min2 + "m");


                    int extreme_time_mode = batteryTimeTlk * 16;
                    // Music is 20000/25 = 800, shown as "13h 20m".
                    int extreme_time_mode2 = extreme_time_mode / 25;

                    int extreme_time_hour2 = extreme_time_mode2 / 60;
                    int extreme_time_min2 = extreme_time_mode2 % 60;

                    activity.getMusicView().setText(extreme_time_hour2 + "h " + extreme_time_min2 + "m");

                    int data_avg_time = batteryTimeTlk * 4;
                    // Internet is 5000/20 = 250, shown as "4h 10m".
                    int data_avg_time2 = data_avg_time / 20;

                    int data_avg_hour = data_avg_time2 / 60;
                    int data_avg_min = data_avg_time2 % 60;

                    activity.getInternetView().setText(data_avg_hour + "h " + data_avg_min + "m");
                }
                else if(capacity > 2799 && capacity < 3000){

                    // Factor 28 covers 2800 up to 3000. Level 75 gives a base of 2100.
                    int batteryTimeTlk = level * 28;
                    int batteryHourTlk = batteryTimeTlk / 60;
                    int batteryMinTlk = batteryTimeTlk % 60;

                    int const_moderate_tlk = 7 * batteryTimeTlk;
                    // Standby is 14700/4 = 3675, shown as "61h 15m"; hours above 24 are printed as
                    // they are.
                    int avg_time_moderate_tlk = const_moderate_tlk / 4;

                    int avg_hour_tlk = avg_time_moderate_tlk / 60;
                    int avg_min_tlk = avg_time_moderate_tlk % 60;

                    activity.getStandbyView().setText(avg_hour_tlk + "h " + avg_min_tlk + "m");

                    int avg_time_mostly_tlk = 3 * batteryTimeTlk;
                    // Phone is 6300/10 = 630, shown as "10h 30m".
                    int avg_time_mostly_tlk2 = avg_time_mostly_tlk / 10;

                    int avg_hour_mostly_tlk = avg_time_mostly_tlk2 / 60;
                    int avg_min_mostly_tlk = avg_time_mostly_tlk2 % 60;

                    activity.getPhoneCallView().setText(avg_hour_mostly_tlk + "h " + avg_min_mostly_tlk + "m");

                    // Mobile data is 2100/4 = 525, shown as "8h 45m".
                    int data_max_tlk = batteryTimeTlk / 4;
                    int data_hour_max_tlk = data_max_tlk / 60;
                    int data_min_max_tlk = data_max_tlk % 60;

                    activity.getMobileDataView().setText(data_hour_max_tlk + "h " + data_min_max_tlk + "m");

                    int avg_time_unplugged = batteryTimeTlk * 7;
                    // Wifi is 14700/20 = 735, shown as "12h 15m".
                    int avg_time_unplugged2 = avg_time_unplugged / 20;

                    int avg_hour_unplugged = avg_time_unplugged2 / 60;
                    int avg_min_unplugged = avg_time_unplugged2 % 60;

                    activity.getWifiView().setText(avg_hour_unplugged + "h " + avg_min_unplugged + "m");

                    int level_time_mode = batteryTimeTlk * 8;
                    // Movies are 16800/25 = 672, shown as "11h 12m".
                    int level_time_mode2 = level_time_mode / 25;

                    int level_time_hour2 = level_time_mode2 / 60;
                    int level_time_min2 = level_time_mode2 % 60;

                    activity.getMoviesView().setText(level_time_hour2 + "h " + level_time_min2 + "m");


                    int extreme_time_mode = batteryTimeTlk * 16;
                    // Music is 33600/25 = 1344, shown as "22h 24m".
                    int extreme_time_mode2 = extreme_time_mode / 25;

                    int extreme_time_hour2 = extreme_time_mode2 / 60;
                    int extreme_time_min2 = extreme_time_mode2 % 60;

                    activity.getMusicView().setText(extreme_time_hour2 + "h " + extreme_time_min2 + "m");

                    int data_avg_time = batteryTimeTlk * 4;
                    // Internet is 8400/20 = 420, shown as "7h 0m".
                    int data_avg_time2 = data_avg_time / 20;

                    int data_avg_hour = data_avg_time2 / 60;
                    int data_avg_min = data_avg_time2 % 60;

                    activity.getInternetView().setText(data_avg_hour + "h " + data_avg_min + "m");
                }
                else if(capacity > 2999 && capacity < 3200){

                    // Factor 31 covers 3000 up to 3200. Level 50 gives a base of 1550, the same
                    // broadcast that shows "1500/3000 mAh" above.
                    int batteryTimeTlk = level * 31;
                    int batteryHourTlk = batteryTimeTlk / 60;
                    int batteryMinTlk = batteryTimeTlk % 60;

                    int const_moderate_tlk = 7 * batteryTimeTlk;
                    // Standby is 10850/4 = 2712 after dropping .5, shown as "45h 12m".
                    int avg_time_moderate_tlk = const_moderate_tlk / 4;

                    int avg_hour_tlk = avg_time_moderate_tlk / 60;
                    int avg_min_tlk = avg_time_moderate_tlk % 60;

                    activity.getStandbyView().setText(avg_hour_tlk + "h " + avg_min_tlk + "m");

                    int avg_time_mostly_tlk = 3 * batteryTimeTlk;
                    // Phone is 4650/10 = 465, shown as "7h 45m".
                    int avg_time_mostly_tlk2 = avg_time_mostly_tlk / 10;

                    int avg_hour_mostly_tlk = avg_time_mostly_tlk2 / 60;
                    int avg_min_mostly_tlk = avg_time_mostly_tlk2 % 60;

                    activity.getPhoneCallView().setText(avg_hour_mostly_tlk + "h " + avg_min_mostly_tlk + "m");

                    // Mobile data is 1550/4 = 387, shown as "6h 27m".
                    int data_max_tlk = batteryTimeTlk / 4;
                    int data_hour_max_tlk = data_max_tlk / 60;
                    int data_min_max_tlk = data_max_tlk % 60;

                    activity.getMobileDataView().setText(data_hour_max_tlk + "h " + data_min_max_tlk + "m");

                    int avg_time_unplugged = batteryTimeTlk * 7;
                    // Wifi is 10850/20 = 542, shown as "9h 2m".
                    int avg_time_unplugged2 = avg_time_unplugged / 20;

                    int avg_hour_unplugged = avg_time_unplugged2 / 60;
                    int avg_min_unplugged = avg_time_unplugged2 % 60;

                    activity.getWifiView().setText(avg_hour_unplugged + "h " + avg_min_unplugged + "m");

                    int level_time_mode = batteryTimeTlk * 8;
                    // Movies are 12400/25 = 496, shown as "8h 16m".
                    int level_time_mode2 = level_time_mode / 25;

                    int level_time_hour2 = level_time_mode2 / 60;
                    int level_time_min2 = level_time_mode2 % 60;

                    activity.getMoviesView().setText(level_time_hour2 + "h " + level_time_min2 + "m");


                    int extreme_time_mode = batteryTimeTlk * 16;
                    // Music is 24800/25 = 992, shown as "16h 32m".
                    int extreme_time_mode2 = extreme_time_mode / 25;

                    int extreme_time_hour2 = extreme_time_mode2 / 60;
                    int extreme_time_min2 = extreme_time_mode2 % 60;

                    activity.getMusicView().setText(extreme_time_hour2 + "h " + extreme_time_min2 + "m");

                    int data_avg_time = batteryTimeTlk * 4;
                    // Internet is 6200/20 = 310, shown as "5h 10m".
                    int data_avg_time2 = data_avg_time / 20;

                    int data_avg_hour = data_avg_time2 / 60;
                    int data_avg_min = data_avg_time2 % 60;

                    activity.getInternetView().setText(data_avg_hour + "h " + data_avg_min + "m");
                }
                else if(capacity > 3199 && capacity < 3400){

                    // Factor 35 covers 3200 up to 3400. Level 100 gives a base of 3500.
                    int batteryTimeTlk = level * 35;
                    int batteryHourTlk = batteryTimeTlk / 60;
                    int batteryMinTlk = batteryTimeTlk % 60;

                    int const_moderate_tlk = 7 * batteryTimeTlk;
                    // Standby is 24500/4 = 6125, shown as "102h 5m".
                    int avg_time_moderate_tlk = const_moderate_tlk / 4;

                    int avg_hour_tlk = avg_time_moderate_tlk / 60;
                    int avg_min_tlk = avg_time_moderate_tlk % 60;

                    activity.getStandbyView().setText(avg_hour_tlk + "h " + avg_min_tlk + "m");

                    int avg_time_mostly_tlk = 3 * batteryTimeTlk;
                    // Phone is 10500/10 = 1050, shown as "17h 30m".
                    int avg_time_mostly_tlk2 = avg_time_mostly_tlk / 10;

                    int avg_hour_mostly_tlk = avg_time_mostly_tlk2 / 60;
                    int avg_min_mostly_tlk = avg_time_mostly_tlk2 % 60;

                    activity.getPhoneCallView().setText(avg_hour_mostly_tlk + "h " + avg_min_mostly_tlk + "m");

                    // Mobile data is 3500/4 = 875, shown as "14h 35m".
                    int data_max_tlk = batteryTimeTlk / 4;
                    int data_hour_max_tlk = data_max_tlk / 60;
                    int data_min_max_tlk = data_max_tlk % 60;

                    activity.getMobileDataView().setText(data_hour_max_tlk + "h " + data_min_max_tlk + "m");

                    int avg_time_unplugged = batteryTimeTlk * 7;
                    // Wifi is 24500/20 = 1225, shown as "20h 25m".
                    int avg_time_unplugged2 = avg_time_unplugged / 20;

                    int avg_hour_unplugged = avg_time_unplugged2 / 60;
                    int avg_min_unplugged = avg_time_unplugged2 % 60;

                    activity.getWifiView().setText(avg_hour_unplugged + "h " + avg_min_unplugged + "m");

                    int level_time_mode = batteryTimeTlk * 8;
                    // Movies are 28000/25 = 1120, shown as "18h 40m".
                    int level_time_mode2 = level_time_mode / 25;

                    int level_time_hour2 = level_time_mode2 / 60;
                    int level_time_min2 = level_time_mode2 % 60;

                    activity.getMoviesView().setText(level_time_hour2 + "h " + level_time_min2 + "m");


                    int extreme_time_mode = batteryTimeTlk * 16;
                    // Music is 56000/25 = 2240, shown as "37h 20m".
                    int extreme_time_mode2 = extreme_time_mode / 25;

                    int extreme_time_hour2 = extreme_time_mode2 / 60;
                    int extreme_time_min2 = extreme_time_mode2 % 60;

                    activity.getMusicView().setText(extreme_time_hour2 + "h " + extreme_time_min2 + "m");

                    int data_avg_time = batteryTimeTlk * 4;
                    // Internet is 14000/20 = 700, shown as "11h 40m".
                    int data_avg_time2 = data_avg_time / 20;

                    int data_avg_hour = data_avg_time2 / 60;
                    int data_avg_min = data_avg_time2 % 60;

                    activity.getInternetView().setText(data_avg_hour + "h " + data_avg_min + "m");
                }
                else if(capacity > 3399 && capacity < 3600){

                    // Factor 38 covers 3400 up to 3600. Level 20 gives a base of 760.
                    int batteryTimeTlk = level * 38;
                    int batteryHourTlk = batteryTimeTlk / 60;
                    int batteryMinTlk = batteryTimeTlk % 60;

                    int const_moderate_tlk = 7 * batteryTimeTlk;
                    // Standby is 5320/4 = 1330, shown as "22h 10m".
                    int avg_time_moderate_tlk = const_moderate_tlk / 4;

                    int avg_hour_tlk = avg_time_moderate_tlk / 60;
                    int avg_min_tlk = avg_time_moderate_tlk % 60;

                    activity.getStandbyView().setText(avg_hour_tlk + "h " + avg_min_tlk + "m");

                    int avg_time_mostly_tlk = 3 * batteryTimeTlk;
                    // Phone is 2280/10 = 228, shown as "3h 48m".
                    int avg_time_mostly_tlk2 = avg_time_mostly_tlk / 10;

                    int avg_hour_mostly_tlk = avg_time_mostly_tlk2 / 60;
                    int avg_min_mostly_tlk = avg_time_mostly_tlk2 % 60;

                    activity.getPhoneCallView().setText(avg_hour_mostly_tlk + "h " + avg_min_mostly_tlk + "m");

                    // Mobile data is 760/4 = 190, shown as "3h 10m".
                    int data_max_tlk = batteryTimeTlk / 4;
                    int data_hour_max_tlk = data_max_tlk / 60;
                    int data_min_max_tlk = data_max_tlk % 60;

                    activity.getMobileDataView().setText(data_hour_max_tlk + "h " + data_min_max_tlk + "m");

                    int avg_time_unplugged = batteryTimeTlk * 7;
                    // Wifi is 5320/20 = 266, shown as "4h 26m".
                    int avg_time_unplugged2 = avg_time_unplugged / 20;

                    int avg_hour_unplugged = avg_time_unplugged2 / 60;
                    int avg_min_unplugged = avg_time_unplugged2 % 60;

                    activity.getWifiView().setText(avg_hour_unplugged + "h " + avg_min_unplugged + "m");

                    int level_time_mode = batteryTimeTlk * 8;
                    // Movies are 6080/25 = 243.2, truncated to 243 and shown as "4h 3m".
                    int level_time_mode2 = level_time_mode / 25;

                    int level_time_hour2 = level_time_mode2 / 60;
                    int level_time_min2 = level_time_mode2 % 60;

                    activity.getMoviesView().setText(level_time_hour2 + "h " + level_time_min2 + "m");


                    int extreme_time_mode = batteryTimeTlk * 16;
                    // Music is 12160/25 = 486.4, truncated to 486 and shown as "8h 6m".
                    int extreme_time_mode2 = extreme_time_mode / 25;

                    int extreme_time_hour2 = extreme_time_mode2 / 60;
                    int extreme_time_min2 = extreme_time_mode2 % 60;

                    activity.getMusicView().setText(extreme_time_hour2 + "h " + extreme_time_min2 + "m");

                    int data_avg_time = batteryTimeTlk * 4;
                    // Internet is 3040/20 = 152, shown as "2h 32m".
                    int data_avg_time2 = data_avg_time / 20;

                    int data_avg_hour = data_avg_time2 / 60;
                    int data_avg_min = data_avg_time2 % 60;

                    activity.getInternetView().setText(data_avg_hour + "h " + data_avg_min + "m");
                }
                else if(capacity > 3599 && capacity < 4000){

                    // Factor 41 covers 3600 up to 4000, a range 400 wide where the bands above
                    // span 200. Level 90 gives a base of 3690.
                    int batteryTimeTlk = level * 41;
                    int batteryHourTlk = batteryTimeTlk / 60;
                    int batteryMinTlk = batteryTimeTlk % 60;

                    int const_moderate_tlk = 7 * batteryTimeTlk;
                    // Standby is 25830/4 = 6457 after dropping .5, shown as "107h 37m".
                    int avg_time_moderate_tlk = const_moderate_tlk / 4;

                    int avg_hour_tlk = avg_time_moderate_tlk / 60;
                    int avg_min_tlk = avg_time_moderate_tlk % 60;

                    activity.getStandbyView().setText(avg_hour_tlk + "h " + avg_min_tlk + "m");

                    int avg_time_mostly_tlk = 3 * batteryTimeTlk;
                    // Phone is 11070/10 = 1107, shown as "18h 27m".
                    int avg_time_mostly_tlk2 = avg_time_mostly_tlk / 10;

                    int avg_hour_mostly_tlk = avg_time_mostly_tlk2 / 60;
                    int avg_min_mostly_tlk = avg_time_mostly_tlk2 % 60;

                    activity.getPhoneCallView().setText(avg_hour_mostly_tlk + "h " + avg_min_mostly_tlk + "m");

                    // Mobile data is 3690/4 = 922 after dropping .5, shown as "15h 22m".
                    int data_max_tlk = batteryTimeTlk / 4;
                    int data_hour_max_tlk = data_max_tlk / 60;
                    int data_min_max_tlk = data_max_tlk % 60;

                    activity.getMobileDataView().setText(data_hour_max_tlk + "h " + data_min_max_tlk + "m");

                    int avg_time_unplugged = batteryTimeTlk * 7;
                    // Wifi is 25830/20 = 1291, shown as "21h 31m".
                    int avg_time_unplugged2 = avg_time_unplugged / 20;

                    int avg_hour_unplugged = avg_time_unplugged2 / 60;
                    int avg_min_unplugged = avg_time_unplugged2 % 60;

                    activity.getWifiView().setText(avg_hour_unplugged + "h " + avg_min_unplugged + "m");

                    int level_time_mode = batteryTimeTlk * 8;
                    // Movies are 29520/25 = 1180.8, truncated to 1180 and shown as "19h 40m".
                    int level_time_mode2 = level_time_mode / 25;

                    int level_time_hour2 = level_time_mode2 / 60;
                    int level_time_min2 = level_time_mode2 % 60;

                    activity.getMoviesView().setText(level_time_hour2 + "h " + level_time_min2 + "m");


                    int extreme_time_mode = batteryTimeTlk * 16;
                    // Music is 59040/25 = 2361.6, truncated to 2361 and shown as "39h 21m".
                    int extreme_time_mode2 = extreme_time_mode / 25;

                    int extreme_time_hour2 = extreme_time_mode2 / 60;
                    int extreme_time_min2 = extreme_time_mode2 % 60;

                    activity.getMusicView().setText(extreme_time_hour2 + "h " + extreme_time_min2 + "m");

                    int data_avg_time = batteryTimeTlk * 4;
                    // Internet is 14760/20 = 738, shown as "12h 18m".
                    int data_avg_time2 = data_avg_time / 20;

                    int data_avg_hour = data_avg_time2 / 60;
                    int data_avg_min = data_avg_time2 % 60;

                    activity.getInternetView().setText(data_avg_hour + "h " + data_avg_min + "m");
                }
                else if(capacity > 3999){

                    // Factor 45 covers every capacity of 4000 and up, with no upper bound. Level
                    // 100 gives a base of 4500.
                    int batteryTimeTlk = level * 45;
                    int batteryHourTlk = batteryTimeTlk / 60;
                    int batteryMinTlk = batteryTimeTlk % 60;

                    int const_moderate_tlk = 7 * batteryTimeTlk;
                    // Standby is 31500/4 = 7875, shown as "131h 15m".
                    int avg_time_moderate_tlk = const_moderate_tlk / 4;

                    int avg_hour_tlk = avg_time_moderate_tlk / 60;
                    int avg_min_tlk = avg_time_moderate_tlk % 60;

                    activity.getStandbyView().setText(avg_hour_tlk + "h " + avg_min_tlk + "m");

                    int avg_time_mostly_tlk = 3 * batteryTimeTlk;
                    // Phone is 13500/10 = 1350, shown as "22h 30m".
                    int avg_time_mostly_tlk2 = avg_time_mostly_tlk / 10;

                    int avg_hour_mostly_tlk = avg_time_mostly_tlk2 / 60;
                    int avg_min_mostly_tlk = avg_time_mostly_tlk2 % 60;

                    activity.getPhoneCallView().setText(avg_hour_mostly_tlk + "h " + avg_min_mostly_tlk + "m");

                    // Mobile data is 4500/4 = 1125, shown as "18h 45m".
                    int data_max_tlk = batteryTimeTlk / 4;
                    int data_hour_max_tlk = data_max_tlk / 60;
                    int data_min_max_tlk = data_max_tlk % 60;

                    activity.getMobileDataView().setText(data_hour_max_tlk + "h " + data_min_max_tlk + "m");

                    int avg_time_unplugged = batteryTimeTlk * 7;
                    // Wifi is 31500/20 = 1575, shown as "26h 15m".
                    int avg_time_unplugged2 = avg_time_unplugged / 20;

                    int avg_hour_unplugged = avg_time_unplugged2 / 60;
                    int avg_min_unplugged = avg_time_unplugged2 % 60;

                    activity.getWifiView().setText(avg_hour_unplugged + "h " + avg_min_unplugged + "m");

                    int level_time_mode = batteryTimeTlk * 8;
                    // Movies are 36000/25 = 1440, shown as "24h 0m".
                    int level_time_mode2 = level_time_mode / 25;

                    int level_time_hour2 = level_time_mode2 / 60;
                    int level_time_min2 = level_time_mode2 % 60;

                    activity.getMoviesView().setText(level_time_hour2 + "h " + level_time_min2 + "m");


                    int extreme_time_mode = batteryTimeTlk * 16;
                    // At level 100 the largest product in the method is 16*4500 = 72000, well
                    // inside int range. Music is 72000/25 = 2880, shown as "48h 0m".
                    int extreme_time_mode2 = extreme_time_mode / 25;

                    int extreme_time_hour2 = extreme_time_mode2 / 60;
                    int extreme_time_min2 = extreme_time_mode2 % 60;

                    activity.getMusicView().setText(extreme_time_hour2 + "h " + extreme_time_min2 + "m");

                    int data_avg_time = batteryTimeTlk * 4;
                    // Internet is 18000/20 = 900, shown as "15h 0m".
                    int data_avg_time2 = data_avg_time / 20;

                    int data_avg_hour = data_avg_time2 / 60;
                    int data_avg_min = data_avg_time2 % 60;

                    activity.getInternetView().setText(data_avg_hour + "h " + data_avg_min + "m");
                }
            } catch (RuntimeException e) {
                // A runtime failure during the updates ends the method here. Views written before
                // the failure keep their new text, and the rest keep their old text.
                Log.e("exception", e + "");
                return;
            }
        } catch (SecurityException e) {
            Log.e("exception", e + "");
            return;
        } catch (NullPointerException e) {
            Log.e("exception", e + "");
            return;
        } catch (Exception e) {
            // This last handler logs without returning; it is the final statement, so the method
            // ends either way.
            Log.e("exception", e + "");
        }
    }
}
