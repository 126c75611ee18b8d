/*
 * Handles the clear-cache button: it clears and recomputes the cache through CacheActivity, then
 * shows a frameless dialog confirming deletion, whose rate and later buttons get listeners that
 * hold this dialog.
 */
package com.jaldenia.optimizerpro;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

class CacheClearClickListener implements View.OnClickListener { 
	
	final CacheActivity activity;
	
	CacheClearClickListener(CacheActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

         activity.clearAllCache();
         // Runs after clearAllCache, so the recomputed values reflect the cleared state.
         activity.computeCacheSizes();
         android.app.Dialog de = new android.app.Dialog(activity);
         // Must come before setContentView, because Android rejects window feature requests once
         // content has been added.
         de.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);   
         de.setContentView(com.jaldenia.optimizerpro.R.layout.boosted_cache);
         // The transparent background leaves only the inflated layout visible, not the
         // default window frame.
         de.getWindow().setBackgroundDrawable(new android.graphics.drawable.ColorDrawable(android.graphics.Color.TRANSPARENT));
 		 // The dialog's views are stored on the activity and replace any stored by an earlier
 		 // click.
 		 activity.boostedText = (TextView) de.findViewById(com.jaldenia.optimizerpro.R.id.textBoostedRam);
 		 activity.rateButton = (Button) de.findViewById(com.jaldenia.optimizerpro.R.id.btnrate5);
 		 activity.laterButton = (Button) de.findViewById(com.jaldenia.optimizerpro.R.id.btnlater);
 		  
 		 activity.boostedText.setText("Cache Deleted Sucessfully!");
 		 
 		activity.rateButton.setOnClickListener(new GpsRateDialogListener(this, de));

 		activity.laterButton.setOnClickListener(new GpsDismissListener(this, de));
 		 
         de.show();

}
}
