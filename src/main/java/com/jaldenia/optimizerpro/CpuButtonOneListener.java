/*
 * Click listener that passes its CPUActivity to SocialLinks.shareOnWhatsApp, whichever view was
 * clicked.
 */
package com.jaldenia.optimizerpro;

import android.view.View;

class CpuButtonOneListener implements View.OnClickListener {
	final CPUActivity cpuActivity;

	CpuButtonOneListener(CPUActivity cpuActivity) {
		this.cpuActivity = cpuActivity;
	}

	@Override
	public void onClick(View v) {	   
			SocialLinks.shareOnWhatsApp(cpuActivity);
    }
}
