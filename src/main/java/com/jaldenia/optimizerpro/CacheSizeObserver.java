package com.jaldenia.optimizerpro;

import android.content.pm.PackageStats;
import android.widget.TextView;

import android.content.pm.IPackageStatsObserver;

class CacheSizeObserver extends IPackageStatsObserver.Stub {

    final CacheListAdapter adapter;
    final TextView cacheSizeText;
    CacheSizeObserver(CacheListAdapter adapter, TextView cacheSizeText) {
        super();
        this.adapter = adapter;
        this.cacheSizeText = cacheSizeText;
    }
    /**
     * The formatted cache size is shown whatever the flag says, from the UI thread, unless the row
     * has been recycled for another package meanwhile.
     */
    @Override
    public void onGetStatsCompleted(final PackageStats stats, boolean succeeded) {
        cacheSizeText.post(new Runnable() {
            public void run() {
                if (stats.packageName.equals(cacheSizeText.getTag())) {
                    cacheSizeText.setText(CacheListAdapter.formatSize(stats.cacheSize));
                }
            }});
    }
}
