/*
 * Flips the shared temperature label between a ready-made Fahrenheit string and the stored Celsius
 * value on each tap, with holder.activity.celsiusShown recording which is showing.
 */
package com.jaldenia.optimizerpro;

import android.view.View;

class TemperatureToggleListener2 implements View.OnClickListener {
    final ReportHolder holder;
    final String fahrenheitText;
    final float celsiusValue;

    TemperatureToggleListener2(ReportHolder holder, String fahrenheitText, float celsiusValue) {
        this.holder = holder;
        this.fahrenheitText = fahrenheitText;
        this.celsiusValue = celsiusValue;
    }

    @Override
    public void onClick(View v) {
        if (holder.activity.celsiusShown)    //show Fahrenheit
        {
            holder.activity.temperatureText.setText(fahrenheitText + " °F");
            holder.activity.celsiusShown = false;
        } else           //show Celsius
        {
            // The float is formatted by Java's string conversion, so 37f shows as "37.0 °C".
            holder.activity.temperatureText.setText(celsiusValue + " °C");
            holder.activity.celsiusShown = true;
        }
    }
}
