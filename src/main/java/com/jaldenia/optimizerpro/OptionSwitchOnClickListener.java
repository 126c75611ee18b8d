package com.jaldenia.optimizerpro;

import android.view.View;

class OptionSwitchOnClickListener implements View.OnClickListener {
    final OptionActivity activity;

    OptionSwitchOnClickListener(OptionActivity optionActivity) {
        this.activity = optionActivity;
    }

    @Override
    public void onClick(View view) {
        // 4 is INVISIBLE and 0 is VISIBLE, so the hidden off image keeps its layout space.
        this.activity.switchOffImage.setVisibility(4);
        this.activity.switchOnImage.setVisibility(0);
        this.activity.switchOnImage.setImageResource(R.drawable.switch_on6);
    }
}
