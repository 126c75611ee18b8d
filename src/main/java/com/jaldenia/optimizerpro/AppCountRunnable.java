/*
 * Sets the total-apps text to the localized totalApps label followed directly by count, with no
 * separator; Android requires view updates on the main thread.
 */
package com.jaldenia.optimizerpro;

class AppCountRunnable implements Runnable {
    final AppCountHost holder;
    final int count;

    AppCountRunnable(AppCountHost appCountHost, int count) {
        this.holder = appCountHost;
        this.count = count;
    }

    @Override
    public void run() {
        this.holder.activity.totalAppsText.setText(this.holder.activity.getString(R.string.totalApps) + this.count);
    }
}
