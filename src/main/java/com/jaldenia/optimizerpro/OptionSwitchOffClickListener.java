package com.jaldenia.optimizerpro;

import android.view.View;

class OptionSwitchOffClickListener implements View.OnClickListener {
    final OptionActivity activity;

    OptionSwitchOffClickListener(OptionActivity optionActivity) {
        this.activity = optionActivity;
    }

    @Override
    public void onClick(View view) {
        // The hidden on image stays INVISIBLE, so it keeps its layout space.
        this.activity.switchOnImage.setVisibility(View.INVISIBLE);
        this.activity.switchOffImage.setVisibility(View.VISIBLE);
        this.activity.switchOffImage.setImageResource(R.drawable.switch_off6);
    }
}
