package com.jaldenia.optimizerpro;

import android.content.pm.PackageStats;
import android.widget.TextView;

import android.content.pm.IPackageStatsObserver;

class CacheSizeObserver extends IPackageStatsObserver.Stub {

    final CacheListAdapter adapter;
    final TextView cacheSizeText;
    CacheSizeObserver(CacheListAdapter cachelistadapter, TextView textview) {
        super();
        adapter = cachelistadapter;
        cacheSizeText = textview;
    }
    /**
     * The formatted cache size is shown whatever the flag says, from the UI thread, unless the row
     * has been recycled for another package meanwhile.
     */
    @Override
    public void onGetStatsCompleted(final PackageStats packagestats, boolean flag) {
        cacheSizeText.post(new Runnable() {
            public void run() {
                if (packagestats.packageName.equals(cacheSizeText.getTag())) {
                    cacheSizeText.setText(CacheListAdapter.formatSize(packagestats.cacheSize));
                }
            }});
    }
}
