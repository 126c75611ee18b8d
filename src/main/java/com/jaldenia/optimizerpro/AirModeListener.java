/*
 * Click handler that passes the clicked view to setAirMode on the OptionActivity it was built
 * with.
 */
package com.jaldenia.optimizerpro;

import android.view.View;

class AirModeListener implements View.OnClickListener
{
    final OptionActivity optionActivity;
    AirModeListener(OptionActivity optionActivity) { this.optionActivity = optionActivity; }
    @Override
    public void onClick(View v)
    {
        optionActivity.setAirMode(v);
    }
}
