package com.jaldenia.optimizerpro;

import android.view.View;

/**
 * Each tap switches the readout between units. Both readings are fixed when the listener is built,
 * so a tap never re-reads the battery.
 */
class TemperatureToggleListener implements View.OnClickListener
{
    final BatteryStatusReceiver toggler;
    final String fahrenheitText;
    final float celsiusValue;
    TemperatureToggleListener(BatteryStatusReceiver toggler, String fahrenheitText, float celsiusValue) {
        this.toggler = toggler;
        this.fahrenheitText = fahrenheitText;
        this.celsiusValue = celsiusValue;
    }
    @Override
    public void onClick(View v) {
        // isCelsius names the unit now shown and must flip with the text, or taps stop
        // alternating.
        if(toggler.activity.isCelsius) {
            toggler.activity.temperatureText.setText(fahrenheitText + " \u00b0F");
            toggler.activity.isCelsius = false;
        } else {
            toggler.activity.temperatureText.setText(celsiusValue + " \u00b0C");
            toggler.activity.isCelsius = true;
        }
    }
}
