package com.jaldenia.optimizerpro;

import android.view.View;

class OptionSwitchOnClickListener implements View.OnClickListener {
    final OptionActivity activity;

    OptionSwitchOnClickListener(OptionActivity optionActivity) {
        this.activity = optionActivity;
    }

    @Override
    public void onClick(View view) {
        // The hidden off image stays INVISIBLE, so it keeps its layout space.
        this.activity.switchOffImage.setVisibility(View.INVISIBLE);
        this.activity.switchOnImage.setVisibility(View.VISIBLE);
        this.activity.switchOnImage.setImageResource(R.drawable.switch_on6);
    }
}
