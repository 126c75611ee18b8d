/*
 * Tracks a seek bar for screen brightness. Every move stores the value in MainActivity.brightness.
 * Only when the finger lifts is that value written to the system setting and to the activity
 * window, so the settings write happens once per drag rather than on each step.
 */
package com.jaldenia.optimizerpro;

import android.provider.Settings;
import android.util.Log;
import android.view.WindowManager;
import android.widget.SeekBar;

class BrightnessSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final MainActivity activity;
    final android.support.v7.app.AlertDialog.Builder builder;

    BrightnessSeekBarListener(MainActivity activity, android.support.v7.app.AlertDialog.Builder builder) {
        this.activity = activity;
        this.builder = builder;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Brightness never goes below 20
        if (progress <= 20) {
            this.builder.setIcon(R.drawable.flag_rupe4);
            // Progress of 20 or less, including 20 itself, stores 20 and takes the icon
            // branch.
            this.activity.brightness = 20;
            return;
        }
        this.activity.brightness = progress;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        try {
            // The system value is written first; if that throws, the rest of the try block is
            // skipped and the window keeps its old brightness.
            Settings.System.putInt(this.activity.contentResolver, Settings.System.SCREEN_BRIGHTNESS, this.activity.brightness);
            WindowManager.LayoutParams layoutParams = this.activity.window.getAttributes();
            // Window brightness is a fraction from 0 to 1, so a stored 128 becomes 128 / 255.0,
            // about 0.50.
            layoutParams.screenBrightness = this.activity.brightness / 255.0f;
            this.activity.window.setAttributes(layoutParams);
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
}
