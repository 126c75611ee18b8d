package com.jaldenia.optimizerpro;

import android.view.View;

/**
 * Forwards every click to SocialLinks.shareOnWhatsApp with the owning MemoryActivity.
 */
class MemoryPrimaryClickListener implements View.OnClickListener {
    final MemoryActivity activity;

    MemoryPrimaryClickListener(MemoryActivity memoryActivity) {
        this.activity = memoryActivity;
    }

    @Override
    public void onClick(View view) {
        SocialLinks.shareOnWhatsApp(this.activity);
    }
}
