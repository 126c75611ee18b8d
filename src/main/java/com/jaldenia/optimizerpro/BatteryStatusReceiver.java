/*
 * Turns each battery broadcast into text and icons on BatteryActivity. It reads the intent extras,
 * maps the health and status codes to localized strings, shows one charging-source icon and writes
 * charge-time estimates. Every call also starts two threads that step the activity's shared
 * animationStep and levelCounter and post back to its handler. Design capacity is read from
 * PowerProfile by reflection; if that fails, the method returns before writing the capacity,
 * charge and remaining-time labels. While charging at 100 percent, each broadcast also lowers the
 * activity's shared trickleMinutes or acTrickleMinutes.
 */
package com.jaldenia.optimizerpro;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.view.View;
import android.widget.TextView;

class BatteryStatusReceiver extends BroadcastReceiver {
    /**
     * Activity whose views and counter fields every broadcast writes to.
     */
    final BatteryActivity activity;

    BatteryStatusReceiver(BatteryActivity batteryActivity) {
        this.activity = batteryActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // capacity is assigned only inside the reflection try below, whose catch returns, so the
        // later arithmetic can use it.
        double capacity;
        String health = "";
        // level and displayLevel read the same EXTRA_LEVEL and default to -1 when it is absent.
        // level becomes the counter thread's limit and drives the remaining-time estimate.
        // displayLevel feeds the level label, the charge estimates and the current-charge math.
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int displayLevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        // EXTRA_TEMPERATURE is in tenths of a degree Celsius and is divided by 10 further down.
        int temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, -1);
        // At most one of the three source flags can be true. The charging branch below tests
        // plugged > 0, so 0 (on battery) and the -1 default both take the on-battery path. A
        // positive value matching none of the three flags enters the charging branch but runs none
        // of its cases, leaving icons and status text as set earlier.
        int plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
        boolean usbCharge = plugged == BatteryManager.BATTERY_PLUGGED_USB;
        boolean acCharge = !usbCharge && (plugged == BatteryManager.BATTERY_PLUGGED_AC);
        boolean wirelessCharge = !usbCharge && !acCharge && (plugged == BatteryManager.BATTERY_PLUGGED_WIRELESS);
        // EXTRA_VOLTAGE is in millivolts; the 0 default makes a missing extra show as 0.00 V.
        int voltage = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0);
        intent.getExtras().getBoolean(BatteryManager.EXTRA_PRESENT);
        // Shown as-is in technologyText further down.
        String technology = intent.getExtras().getString(BatteryManager.EXTRA_TECHNOLOGY);
        // Each health check assigns independently. A code matching none of the seven, including
        // the -1 default, leaves health empty, so healthText is cleared.
        int healthCode = intent.getIntExtra(BatteryManager.EXTRA_HEALTH, -1);
        if (healthCode == BatteryManager.BATTERY_HEALTH_COLD) {
            health = context.getString(R.string.cold);
        }
        if (healthCode == BatteryManager.BATTERY_HEALTH_DEAD) {
            health = context.getString(R.string.dead);
        }
        if (healthCode == BatteryManager.BATTERY_HEALTH_GOOD) {
            health = context.getString(R.string.good);
        }
        if (healthCode == BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE) {
            health = context.getString(R.string.overVoltage);
        }
        if (healthCode == BatteryManager.BATTERY_HEALTH_OVERHEAT) {
            health = context.getString(R.string.overHeated);
        }
        if (healthCode == BatteryManager.BATTERY_HEALTH_UNKNOWN) {
            health = context.getString(R.string.healthNotKnown);
        }
        if (healthCode == BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE) {
            health = context.getString(R.string.healthUnknown);
        }
        this.activity.healthText.setText(health);
        // A status code matching none of the five leaves status empty. The setText here must come
        // first, because the charging branches below append the source and time to this text.
        int statusCode = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        String status = "";
        if (statusCode == BatteryManager.BATTERY_STATUS_CHARGING) {
            status = context.getString(R.string.charging);
        }
        if (statusCode == BatteryManager.BATTERY_STATUS_DISCHARGING) {
            status = context.getString(R.string.disCharging);
        }
        if (statusCode == BatteryManager.BATTERY_STATUS_FULL) {
            status = context.getString(R.string.batteryFull);
        }
        if (statusCode == BatteryManager.BATTERY_STATUS_NOT_CHARGING) {
            status = context.getString(R.string.notCharging);
        }
        if (statusCode == BatteryManager.BATTERY_STATUS_UNKNOWN) {
            status = context.getString(R.string.statusUnknown);
        }
        this.activity.statusText.setText(status);
        // Worked example: displayLevel 50 gives levelRemain 54. The AC estimate is 162 minutes,
        // shown as 2h 42m, and the USB/wireless estimate is 270 minutes, shown as 4h 30m. At 100
        // percent, levelRemain is 4.
        int levelRemain = 104 - displayLevel;
        // Estimated charging minutes per remaining percent: 3 on AC, 5 on USB and wireless
        int acChargeMinutes = levelRemain * 3;
        int acHourRemain = acChargeMinutes / 60;
        int acMinRemain = acChargeMinutes % 60;
        int usbChargeMinutes = levelRemain * 5;
        int usbHourRemain = usbChargeMinutes / 60;
        int usbMinRemain = usbChargeMinutes % 60;
        // Inside this branch exactly one of the USB, AC and wireless icons becomes VISIBLE and the
        // plain battery icon is hidden. The else branch shows only the battery icon.
        if (plugged > 0) {
            // The USB text appended after the status reads: " (USB)", a newline, the charging_left
            // text, a newline, then the USB-rate time, e.g. 4h 30m.
            if (usbCharge) {
                this.activity.usbIcon.setVisibility(View.VISIBLE);
                this.activity.usbIcon.setImageResource(R.drawable.usb_green3);
                this.activity.acIcon.setVisibility(View.INVISIBLE);
                this.activity.wirelessIcon.setVisibility(View.INVISIBLE);
                this.activity.batteryIcon.setVisibility(View.INVISIBLE);
                StringBuilder sourceLabel = new StringBuilder();
                sourceLabel.append(" (");
                sourceLabel.append("USB");
                sourceLabel.append(")");
                this.activity.statusText.append(sourceLabel.toString());
                TextView statusView = this.activity.statusText;
                StringBuilder timeLabel = new StringBuilder();
                timeLabel.append("\n");
                timeLabel.append(context.getString(R.string.charging_left));
                timeLabel.append("\n");
                timeLabel.append(usbHourRemain);
                timeLabel.append("h ");
                timeLabel.append(usbMinRemain);
                timeLabel.append("m");
                statusView.append(timeLabel.toString());
                // At 100 percent, the estimate just appended is replaced. FULL overwrites
                // statusText with a newline and the batteryFull text. CHARGING rebuilds the text
                // with a trickle estimate. Any other status keeps the normal estimate.
                if (displayLevel == 100) {
                    if (statusCode == BatteryManager.BATTERY_STATUS_FULL) {
                        this.activity.statusText.setText("\n" + context.getString(R.string.batteryFull));
                    }
                    if (statusCode == BatteryManager.BATTERY_STATUS_CHARGING) {
                        // trickleTime is levelRemain (4 at 100 percent) plus the activity's
                        // trickleMinutes; with trickleMinutes at 10 that gives 14, shown as 0h
                        // 14m. The value is read before the decrement below.
                        int trickleTime = levelRemain + this.activity.trickleMinutes;
                        int trickleHours = trickleTime / 60;
                        int trickleMins = trickleTime % 60;
                        TextView trickleStatusView = this.activity.statusText;
                        // setText(status) drops the source and time appended above, so they are
                        // not shown twice after the rebuild.
                        trickleStatusView.setText(status);
                        TextView trickleSourceView = this.activity.statusText;
                        StringBuilder trickleSourceLabel = new StringBuilder();
                        trickleSourceLabel.append(" (");
                        trickleSourceLabel.append("USB");
                        trickleSourceLabel.append(")");
                        trickleSourceView.append(trickleSourceLabel.toString());
                        TextView trickleTimeView = this.activity.statusText;
                        StringBuilder trickleTimeLabel = new StringBuilder();
                        trickleTimeLabel.append("\n");
                        trickleTimeLabel.append(context.getString(R.string.charging_left));
                        trickleTimeLabel.append("\n");
                        trickleTimeLabel.append(trickleHours);
                        trickleTimeLabel.append("h ");
                        trickleTimeLabel.append(trickleMins);
                        trickleTimeLabel.append("m (Trickle Charge)");
                        trickleTimeView.append(trickleTimeLabel.toString());
                        // Every CHARGING-at-100 USB broadcast lowers trickleMinutes by one,
                        // floored at 3. The shown trickle time therefore shrinks toward 4 + 3 = 7
                        // minutes, 0h 7m, over repeated broadcasts.
                        this.activity.trickleMinutes--;
                        if (this.activity.trickleMinutes < 3) {
                            this.activity.trickleMinutes = 3;
                        }
                    }
                }
            } else if (acCharge) {
                // Same steps as the USB branch, but with the " (AC)" label, the
                // 3-minutes-per-percent times and its own acTrickleMinutes counter.
                this.activity.acIcon.setVisibility(View.VISIBLE);
                this.activity.acIcon.setImageResource(R.drawable.ac_green3);
                this.activity.wirelessIcon.setVisibility(View.INVISIBLE);
                this.activity.usbIcon.setVisibility(View.INVISIBLE);
                this.activity.batteryIcon.setVisibility(View.INVISIBLE);
                StringBuilder sourceLabel = new StringBuilder();
                sourceLabel.append(" (");
                sourceLabel.append("AC");
                sourceLabel.append(")");
                this.activity.statusText.append(sourceLabel.toString());
                TextView statusView = this.activity.statusText;
                StringBuilder timeLabel = new StringBuilder();
                timeLabel.append("\n");
                timeLabel.append(context.getString(R.string.charging_left));
                timeLabel.append("\n");
                timeLabel.append(acHourRemain);
                timeLabel.append("h ");
                timeLabel.append(acMinRemain);
                timeLabel.append("m");
                statusView.append(timeLabel.toString());
                if (displayLevel == 100) {
                    if (statusCode == BatteryManager.BATTERY_STATUS_FULL) {
                        this.activity.statusText.setText("\n" + context.getString(R.string.batteryFull));
                    }
                    if (statusCode == BatteryManager.BATTERY_STATUS_CHARGING) {
                        // acTrickleMinutes is separate from the trickleMinutes used by USB and
                        // wireless, so AC trickle estimates shrink independently.
                        int trickleTime = levelRemain + this.activity.acTrickleMinutes;
                        int trickleHours = trickleTime / 60;
                        int trickleMins = trickleTime % 60;
                        TextView trickleStatusView = this.activity.statusText;
                        trickleStatusView.setText(status);
                        TextView trickleSourceView = this.activity.statusText;
                        StringBuilder trickleSourceLabel = new StringBuilder();
                        trickleSourceLabel.append(" (");
                        trickleSourceLabel.append("AC");
                        trickleSourceLabel.append(")");
                        trickleSourceView.append(trickleSourceLabel.toString());
                        TextView trickleTimeView = this.activity.statusText;
                        StringBuilder trickleTimeLabel = new StringBuilder();
                        trickleTimeLabel.append("\n");
                        trickleTimeLabel.append(context.getString(R.string.charging_left));
                        trickleTimeLabel.append("\n");
                        trickleTimeLabel.append(trickleHours);
                        trickleTimeLabel.append("h ");
                        trickleTimeLabel.append(trickleMins);
                        trickleTimeLabel.append("m (Trickle Charge)");
                        trickleTimeView.append(trickleTimeLabel.toString());
                        // The floor here is 2, so the smallest AC trickle time shown is 4 + 2 = 6
                        // minutes, 0h 6m.
                        this.activity.acTrickleMinutes--;
                        if (this.activity.acTrickleMinutes < 2) {
                            this.activity.acTrickleMinutes = 2;
                        }
                    }
                }
            } else if (wirelessCharge) {
                // Uses the USB-rate hour and minute values for its estimate.
                this.activity.wirelessIcon.setVisibility(View.VISIBLE);
                this.activity.wirelessIcon.setImageResource(R.drawable.wireless_green3);
                this.activity.usbIcon.setVisibility(View.INVISIBLE);
                this.activity.acIcon.setVisibility(View.INVISIBLE);
                this.activity.batteryIcon.setVisibility(View.INVISIBLE);
                StringBuilder sourceLabel = new StringBuilder();
                sourceLabel.append(" (");
                sourceLabel.append("Wireless");
                sourceLabel.append(")");
                this.activity.statusText.append(sourceLabel.toString());
                TextView statusView = this.activity.statusText;
                StringBuilder timeLabel = new StringBuilder();
                timeLabel.append("\n");
                timeLabel.append(context.getString(R.string.charging_left));
                timeLabel.append("\n");
                timeLabel.append(usbHourRemain);
                timeLabel.append("h ");
                timeLabel.append(usbMinRemain);
                timeLabel.append("m");
                statusView.append(timeLabel.toString());
                if (displayLevel == 100) {
                    if (statusCode == BatteryManager.BATTERY_STATUS_FULL) {
                        this.activity.statusText.setText("\n" + context.getString(R.string.batteryFull));
                    }
                    if (statusCode == BatteryManager.BATTERY_STATUS_CHARGING) {
                        // Shares trickleMinutes with the USB branch, so decrements made while on
                        // one of these two sources carry over to the other.
                        int trickleTime = levelRemain + this.activity.trickleMinutes;
                        int trickleHours = trickleTime / 60;
                        int trickleMins = trickleTime % 60;
                        TextView trickleStatusView = this.activity.statusText;
                        trickleStatusView.setText(status);
                        TextView trickleSourceView = this.activity.statusText;
                        StringBuilder trickleSourceLabel = new StringBuilder();
                        trickleSourceLabel.append(" (");
                        trickleSourceLabel.append("Wireless");
                        trickleSourceLabel.append(")");
                        trickleSourceView.append(trickleSourceLabel.toString());
                        TextView trickleTimeView = this.activity.statusText;
                        StringBuilder trickleTimeLabel = new StringBuilder();
                        trickleTimeLabel.append("\n");
                        trickleTimeLabel.append(context.getString(R.string.charging_left));
                        trickleTimeLabel.append("\n");
                        trickleTimeLabel.append(trickleHours);
                        trickleTimeLabel.append("h ");
                        trickleTimeLabel.append(trickleMins);
                        trickleTimeLabel.append("m (Trickle Charge)");
                        trickleTimeView.append(trickleTimeLabel.toString());
                        this.activity.trickleMinutes--;
                        if (this.activity.trickleMinutes < 3) {
                            this.activity.trickleMinutes = 3;
                        }
                    }
                }
            }
        } else {
            // statusText keeps only the status string here, with no source label or time estimate.
            this.activity.batteryIcon.setVisibility(View.VISIBLE);
            this.activity.batteryIcon.setImageResource(R.drawable.battery_green3);
            this.activity.usbIcon.setVisibility(View.INVISIBLE);
            this.activity.acIcon.setVisibility(View.INVISIBLE);
            this.activity.wirelessIcon.setVisibility(View.INVISIBLE);
        }
        // Example: temperature 315 gives 31.5 °C and 9 × 31.5 / 5 + 32 = 88.7 °F, formatted as
        // "88.7". The -1 default gives -0.1 °C.
        final float celsius = temperature / 10.0f;
        float fahrenheit = ((9.0f * celsius) / 5.0f) + 32.0f;
        // String.format uses the default locale, so some locales show a comma as the decimal
        // separator.
        final String fahrenheitText = String.format("%.1f", fahrenheit);
        // Example: 4200 mV gives 4.2, shown as "4.20 V".
        float volts = voltage / 1000.0f;
        String voltsText = String.format("%.2f", volts);
        this.activity.voltageText.setText(voltsText + " V");
        // Celsius is concatenated through Float.toString rather than formatted, unlike the
        // Fahrenheit text.
        this.activity.temperatureText.setText(celsius + " °C");
        // Each broadcast sets a new TemperatureToggleListener carrying this broadcast's Fahrenheit
        // text and Celsius value. It replaces the listener from the previous broadcast.
        this.activity.temperatureText.setOnClickListener(new TemperatureToggleListener(this, fahrenheitText, celsius));
        this.activity.technologyText.setText(technology);
        // Two new threads start on every broadcast, and both step counters that live on the
        // activity. Threads from an earlier broadcast may still be advancing animationStep or
        // levelCounter when these start.
        new Thread(new BatteryLevelRunnable(this.activity)).start();
        // counterLimit is the raw level. It also sets the minutes in the remaining-time estimate
        // below, so both use the same percentage.
        final int counterLimit = level;
        new Thread(new BatteryCounterRunnable(this, counterLimit)).start();
        // Concatenating with "" turns the int into text; a missing level shows as -1.
        this.activity.levelText.setText(displayLevel + "");
        // Battery design capacity is only reachable through the hidden PowerProfile class
        Object powerProfile = null;
        // If construction fails, powerProfile stays null. The getAveragePower call below then
        // throws and onReceive returns early.
        try {
            powerProfile = Class.forName("com.android.internal.os.PowerProfile").getConstructor(Context.class).newInstance(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // getAveragePower("battery.capacity") gives the design capacity as a Double, shown
            // below in mAh. Any failure here returns from onReceive, including a failed lookup, a
            // failed invoke or unboxing a null result. The capacity, charge and remaining-time
            // labels then keep their previous text.
            capacity = (Double) Class.forName("com.android.internal.os.PowerProfile").getMethod("getAveragePower", String.class).invoke(powerProfile, "battery.capacity");
        } catch (Exception e2) {
            e2.printStackTrace();
            return;
        }
        double levelValue = displayLevel;
        try {
            // Example: capacity 3000 and displayLevel 50 give 1500 mAh of current charge.
            double currentCapacity = (levelValue * capacity) / 100.0d;
            // Below 100, both labels show the batteryPower text instead of figures; the
            // remaining-time estimate below is still computed.
            if (capacity < 100.0) {
                this.activity.capacityText.setText(this.activity.getString(R.string.batteryPower));
                this.activity.chargeText.setText(this.activity.getString(R.string.batteryPower));
            } else {
                TextView capacityView = this.activity.capacityText;
                StringBuilder capacityLabel = new StringBuilder();
                // %.0f rounds half up, so a capacity of 2999.6 shows as "3000 mAh".
                capacityLabel.append(String.format("%.0f", capacity));
                capacityLabel.append(" mAh");
                capacityView.setText(capacityLabel.toString());
                TextView chargeView = this.activity.chargeText;
                StringBuilder chargeLabel = new StringBuilder();
                chargeLabel.append(String.format("%.0f", currentCapacity));
                chargeLabel.append(" mAh");
                chargeView.setText(chargeLabel.toString());
            }
            // Remaining usage time scales with capacity: minutes per percent grow with larger batteries
            if (capacity < 1500.0) {
                int totalMinutes = counterLimit * 7;
                int hours = totalMinutes / 60;
                int minutes = totalMinutes % 60;
                TextView remainingView = this.activity.remainingTimeText;
                StringBuilder remainingLabel = new StringBuilder();
                remainingLabel.append(hours);
                remainingLabel.append("h ");
                remainingLabel.append(minutes);
                remainingLabel.append("m");
                remainingView.setText(remainingLabel.toString());
            } else if (capacity > 1499.0 && capacity < 1800.0) {
                // Example: capacity 1600 and level 60 give 600 minutes, shown as 10h 0m.
                int totalMinutes = counterLimit * 10;
                int hours = totalMinutes / 60;
                int minutes = totalMinutes % 60;
                TextView remainingView = this.activity.remainingTimeText;
                StringBuilder remainingLabel = new StringBuilder();
                remainingLabel.append(hours);
                remainingLabel.append("h ");
                remainingLabel.append(minutes);
                remainingLabel.append("m");
                remainingView.setText(remainingLabel.toString());
            } else if (capacity > 1799.0 && capacity < 2000.0) {
                int totalMinutes = counterLimit * 12;
                int hours = totalMinutes / 60;
                int minutes = totalMinutes % 60;
                TextView remainingView = this.activity.remainingTimeText;
                StringBuilder remainingLabel = new StringBuilder();
                remainingLabel.append(hours);
                remainingLabel.append("h ");
                remainingLabel.append(minutes);
                remainingLabel.append("m");
                remainingView.setText(remainingLabel.toString());
            } else if (capacity > 1999.0 && capacity < 2200.0) {
                int totalMinutes = counterLimit * 15;
                int hours = totalMinutes / 60;
                int minutes = totalMinutes % 60;
                TextView remainingView = this.activity.remainingTimeText;
                StringBuilder remainingLabel = new StringBuilder();
                remainingLabel.append(hours);
                remainingLabel.append("h ");
                remainingLabel.append(minutes);
                remainingLabel.append("m");
                remainingView.setText(remainingLabel.toString());
            } else if (capacity > 2199.0 && capacity < 2400.0) {
                int totalMinutes = counterLimit * 18;
                int hours = totalMinutes / 60;
                int minutes = totalMinutes % 60;
                TextView remainingView = this.activity.remainingTimeText;
                StringBuilder remainingLabel = new StringBuilder();
                remainingLabel.append(hours);
                remainingLabel.append("h ");
                remainingLabel.append(minutes);
                remainingLabel.append("m");
                remainingView.setText(remainingLabel.toString());
            } else if (capacity > 2399.0 && capacity < 2600.0) {
                int totalMinutes = counterLimit * 21;
                int hours = totalMinutes / 60;
                int minutes = totalMinutes % 60;
                TextView remainingView = this.activity.remainingTimeText;
                StringBuilder remainingLabel = new StringBuilder();
                remainingLabel.append(hours);
                remainingLabel.append("h ");
                remainingLabel.append(minutes);
                remainingLabel.append("m");
                remainingView.setText(remainingLabel.toString());
            } else if (capacity > 2599.0 && capacity < 2800.0) {
                int totalMinutes = counterLimit * 25;
                int hours = totalMinutes / 60;
                int minutes = totalMinutes % 60;
                TextView remainingView = this.activity.remainingTimeText;
                StringBuilder remainingLabel = new StringBuilder();
                remainingLabel.append(hours);
                remainingLabel.append("h ");
                remainingLabel.append(minutes);
                remainingLabel.append("m");
                remainingView.setText(remainingLabel.toString());
            } else if (capacity > 2799.0 && capacity < 3000.0) {
                int totalMinutes = counterLimit * 28;
                int hours = totalMinutes / 60;
                int minutes = totalMinutes % 60;
                TextView remainingView = this.activity.remainingTimeText;
                StringBuilder remainingLabel = new StringBuilder();
                remainingLabel.append(hours);
                remainingLabel.append("h ");
                remainingLabel.append(minutes);
                remainingLabel.append("m");
                remainingView.setText(remainingLabel.toString());
            } else if (capacity > 2999.0 && capacity < 3200.0) {
                int totalMinutes = counterLimit * 31;
                int hours = totalMinutes / 60;
                int minutes = totalMinutes % 60;
                TextView remainingView = this.activity.remainingTimeText;
                StringBuilder remainingLabel = new StringBuilder();
                remainingLabel.append(hours);
                remainingLabel.append("h ");
                remainingLabel.append(minutes);
                remainingLabel.append("m");
                remainingView.setText(remainingLabel.toString());
            } else if (capacity > 3199.0 && capacity < 3400.0) {
                int totalMinutes = counterLimit * 35;
                int hours = totalMinutes / 60;
                int minutes = totalMinutes % 60;
                TextView remainingView = this.activity.remainingTimeText;
                StringBuilder remainingLabel = new StringBuilder();
                remainingLabel.append(hours);
                remainingLabel.append("h ");
                remainingLabel.append(minutes);
                remainingLabel.append("m");
                remainingView.setText(remainingLabel.toString());
            } else if (capacity > 3399.0 && capacity < 3600.0) {
                int totalMinutes = counterLimit * 38;
                int hours = totalMinutes / 60;
                int minutes = totalMinutes % 60;
                TextView remainingView = this.activity.remainingTimeText;
                StringBuilder remainingLabel = new StringBuilder();
                remainingLabel.append(hours);
                remainingLabel.append("h ");
                remainingLabel.append(minutes);
                remainingLabel.append("m");
                remainingView.setText(remainingLabel.toString());
            } else if (capacity > 3599.0 && capacity < 3800.0) {
                int totalMinutes = counterLimit * 41;
                int hours = totalMinutes / 60;
                int minutes = totalMinutes % 60;
                TextView remainingView = this.activity.remainingTimeText;
                StringBuilder remainingLabel = new StringBuilder();
                remainingLabel.append(hours);
                remainingLabel.append("h ");
                remainingLabel.append(minutes);
                remainingLabel.append("m");
                remainingView.setText(remainingLabel.toString());
            } else if (capacity > 3799.0 && capacity < 4000.0) {
                // From 3800 up, each 200-unit band adds only one minute per percent (42 to 45),
                // smaller than the steps of 2 to 4 minutes below.
                int totalMinutes = counterLimit * 42;
                int hours = totalMinutes / 60;
                int minutes = totalMinutes % 60;
                TextView remainingView = this.activity.remainingTimeText;
                StringBuilder remainingLabel = new StringBuilder();
                remainingLabel.append(hours);
                remainingLabel.append("h ");
                remainingLabel.append(minutes);
                remainingLabel.append("m");
                remainingView.setText(remainingLabel.toString());
            } else if (capacity > 3999.0 && capacity < 4200.0) {
                int totalMinutes = counterLimit * 43;
                int hours = totalMinutes / 60;
                int minutes = totalMinutes % 60;
                TextView remainingView = this.activity.remainingTimeText;
                StringBuilder remainingLabel = new StringBuilder();
                remainingLabel.append(hours);
                remainingLabel.append("h ");
                remainingLabel.append(minutes);
                remainingLabel.append("m");
                remainingView.setText(remainingLabel.toString());
            } else if (capacity > 4199.0 && capacity < 4400.0) {
                int totalMinutes = counterLimit * 44;
                int hours = totalMinutes / 60;
                int minutes = totalMinutes % 60;
                TextView remainingView = this.activity.remainingTimeText;
                StringBuilder remainingLabel = new StringBuilder();
                remainingLabel.append(hours);
                remainingLabel.append("h ");
                remainingLabel.append(minutes);
                remainingLabel.append("m");
                remainingView.setText(remainingLabel.toString());
            } else if (capacity > 4399.0 && capacity < 4600.0) {
                int totalMinutes = counterLimit * 45;
                int hours = totalMinutes / 60;
                int minutes = totalMinutes % 60;
                TextView remainingView = this.activity.remainingTimeText;
                StringBuilder remainingLabel = new StringBuilder();
                remainingLabel.append(hours);
                remainingLabel.append("h ");
                remainingLabel.append(minutes);
                remainingLabel.append("m");
                remainingView.setText(remainingLabel.toString());
            } else if (capacity > 4599.0) {
                int totalMinutes = counterLimit * 46;
                int hours = totalMinutes / 60;
                int minutes = totalMinutes % 60;
                TextView remainingView = this.activity.remainingTimeText;
                StringBuilder remainingLabel = new StringBuilder();
                remainingLabel.append(hours);
                remainingLabel.append("h ");
                remainingLabel.append(minutes);
                remainingLabel.append("m");
                remainingView.setText(remainingLabel.toString());
            }
        } catch (Exception e3) {
            e3.printStackTrace();
        }
    }
}
