package com.jaldenia.optimizerpro;

import android.view.View;

class MemorySecondaryClickListener implements View.OnClickListener {
    final MemoryActivity activity;

    MemorySecondaryClickListener(MemoryActivity memoryActivity) {
        this.activity = memoryActivity;
    }

    @Override
    public void onClick(View view) {
        // Forwards every click to SocialLinks.rateApp with the owning MemoryActivity.
        SocialLinks.rateApp(this.activity);
    }
}
