/*
 * Runs CacheSizeActivity.loadCacheSize when posted or started, and does no work of its own.
 */
package com.jaldenia.optimizerpro;

class CacheSizeRefreshRunnable implements Runnable {
    final CacheSizeActivity activity;

    CacheSizeRefreshRunnable(CacheSizeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.loadCacheSize();
    }
}
