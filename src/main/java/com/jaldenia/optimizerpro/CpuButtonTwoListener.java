/*
 * Click listener that passes its CPUActivity to SocialLinks.rateApp, whichever view was clicked.
 */
package com.jaldenia.optimizerpro;

import android.view.View;

class CpuButtonTwoListener implements View.OnClickListener {
	final CPUActivity cpuActivity;

	CpuButtonTwoListener(CPUActivity cpuActivity) {
		this.cpuActivity = cpuActivity;
	}

	@Override
	public void onClick(View v) {  		
		SocialLinks.rateApp(cpuActivity);   	
    }
}
