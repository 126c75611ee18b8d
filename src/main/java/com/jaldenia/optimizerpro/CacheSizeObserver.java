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
     * The formatted cache size is shown whatever the flag says. The TextView is set directly from
     * this callback.
     */
    @Override
    public void onGetStatsCompleted(PackageStats packagestats, boolean flag) {
        cacheSizeText.setText(CacheListAdapter.formatSize(packagestats.cacheSize));
    }
}
