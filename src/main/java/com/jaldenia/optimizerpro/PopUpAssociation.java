/*
 * Popup activity with three buttons, each wired to its own listener. Its window is sized to a
 * fraction of the screen. finish plays a slide-right transition before closing.
 */
package com.jaldenia.optimizerpro;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.Button;

public class PopUpAssociation extends Activity {
	Button okButton, cancelButton, rateButton;

	@Override
	public void finish() {
		// This method is called when you leave this activity.
		overridePendingTransition(R.anim.slide_in_right,
				R.anim.slide_out_right);
		// overridePendingTransition is called before super.finish, so the transition applies to
		// this exit.
		super.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.popupassociation);
		} catch (OutOfMemoryError | NullPointerException | IllegalStateException | SecurityException e) {
    		Log.e("exception", e + "");
    	} catch (RuntimeException e) {
    		Log.e("exception", e + "");
    	} catch (Exception e) {
    		Log.e("exception", e + "");
    	} catch (Throwable e) {
    		Log.e("exception", e + "");
    		e.printStackTrace();
    	}
		// These lookups run outside the try block. They take place even when setup above failed
		// and was only logged.
		okButton = (Button) findViewById(R.id.btnok);
		cancelButton = (Button) findViewById(R.id.btncancel);
		rateButton = (Button) findViewById(R.id.btnrate5);

		okButton.setOnClickListener(new BatteryMagicProPromoListener(this));

		cancelButton.setOnClickListener(new PopUpDismissListener(this));
		
		rateButton.setOnClickListener(new PopUpRateListener(this));

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels;
		int height = dm.heightPixels;
		// On a 1080 by 1920 screen the window becomes 1026 by 595: 1080 × .95 = 1026 and 1920 ×
		// .31 = 595.2, and the int cast truncates the fraction.
		getWindow().setLayout((int) (width * .95), (int) (height * .31));
	}
}
