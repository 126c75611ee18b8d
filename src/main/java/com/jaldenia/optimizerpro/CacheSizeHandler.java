/*
 * Applies cache size messages to CacheSizeActivity on the thread whose Looper was current when the
 * handler was created.
 */
package com.jaldenia.optimizerpro;

import android.os.Handler;
import android.os.Message;

class CacheSizeHandler extends Handler {
    final CacheSizeActivity activity;

    CacheSizeHandler(CacheSizeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // 100: cache size updated, 200: work finished
        if (msg.what != 100) {
            // A finish message closes the progress dialog only if the dialog exists and is still
            // showing.
            if (msg.what == 200 && this.activity.progressDialog != null && this.activity.progressDialog.isShowing()) {
                this.activity.progressDialog.dismiss();
            }
        } else {
            // A zero or negative total keeps the last shown size instead of showing zero.
            if (this.activity.totalCacheSize > 0) {
                this.activity.displayedCacheSize = this.activity.totalCacheSize;
            }
            this.activity.cacheSizeText.setText("Cache Size : " + CacheSizeActivity.formatSize(this.activity.displayedCacheSize));
        }
    }
}
