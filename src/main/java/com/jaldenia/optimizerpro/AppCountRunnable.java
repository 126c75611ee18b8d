package com.jaldenia.optimizerpro;

class AppCountRunnable implements Runnable {
    final AppCountHost holder;

    AppCountRunnable(AppCountHost appCountHost) {
        this.holder = appCountHost;
    }

    @Override
    public void run() {
        // The count is appended straight after the label with no separator.
        this.holder.activity.totalAppsText.setText(this.holder.activity.getString(R.string.totalApps) + this.holder.activity.appCount);
    }
}
