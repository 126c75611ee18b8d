package com.jaldenia.optimizerpro;

import android.view.View;

class OptionSwitchOffClickListener implements View.OnClickListener {
    final OptionActivity activity;

    OptionSwitchOffClickListener(OptionActivity optionActivity) {
        this.activity = optionActivity;
    }

    @Override
    public void onClick(View view) {
        // 4 is INVISIBLE and 0 is VISIBLE, so the hidden on image keeps its layout space.
        this.activity.switchOnImage.setVisibility(4);
        this.activity.switchOffImage.setVisibility(0);
        this.activity.switchOffImage.setImageResource(R.drawable.switch_off6);
    }
}
