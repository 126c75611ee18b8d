package com.jaldenia.optimizerpro;

import android.app.AlertDialog;
import android.provider.Settings;
import android.util.Log;
import android.view.WindowManager;
import android.widget.SeekBar;

class BrightnessSeekListener implements SeekBar.OnSeekBarChangeListener {
	final AlertDialog.Builder builder;
	final OptionActivity activity;

	BrightnessSeekListener(OptionActivity activity,
			AlertDialog.Builder builder) {
		this.activity = activity;
		this.builder = builder;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// Progress at or below 20 is stored as 20, so the brightness value never drops under 20.
		if (progress <= 20) {
			builder.setIcon(R.drawable.flag_rupe4);
			activity.brightness = 20;
		} else {
			activity.brightness = progress;

		}

	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// The system setting is written only when the drag ends, not on every step. Writing it can
		// throw SecurityException without settings permission, which is logged; the window
		// brightness is set first, so it still takes effect.
		try {
			WindowManager.LayoutParams layoutParams = activity.window
					.getAttributes();
			// Window brightness takes a 0 to 1 fraction; for example, 128 / 255 is about 0.50.
			layoutParams.screenBrightness = activity.brightness / (float) 255;
			activity.window.setAttributes(layoutParams);
			Settings.System.putInt(activity.contentResolver,
					Settings.System.SCREEN_BRIGHTNESS, activity.brightness);
		} catch (SecurityException | NullPointerException e) {
			Log.e("exception", "" + e);
		} catch (RuntimeException e) {
			Log.e("exception", "" + e);
		} catch (Exception e) {
			Log.e("exception", "" + e);
		}
	}

};
