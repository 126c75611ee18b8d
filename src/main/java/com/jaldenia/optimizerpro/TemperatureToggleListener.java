/*
 * Click handler that switches the activity's temperature label between the Fahrenheit text and the
 * Celsius value given at construction. The activity's isCelsius flag records which unit is shown.
 */
package com.jaldenia.optimizerpro;

import android.view.View;

class TemperatureToggleListener implements View.OnClickListener
{
    final BatteryStatusReceiver receiver;
    final String fahrenheitText;
    final float celsiusValue;
    TemperatureToggleListener(BatteryStatusReceiver receiver, String fahrenheitText, float celsiusValue) {
        this.receiver = receiver;
        this.fahrenheitText = fahrenheitText;
        this.celsiusValue = celsiusValue;
    }
    @Override
    public void onClick(View v) {
        // isCelsius describes the unit currently shown, so a Celsius display switches to
        // Fahrenheit and the flag is flipped to match.
        if(receiver.activity.isCelsius) {
            receiver.activity.temperatureText.setText(fahrenheitText + " \u00b0F");
            receiver.activity.isCelsius = false;
        } else {
            receiver.activity.temperatureText.setText(celsiusValue + " \u00b0C");
            receiver.activity.isCelsius = true;
        }
    }
}
