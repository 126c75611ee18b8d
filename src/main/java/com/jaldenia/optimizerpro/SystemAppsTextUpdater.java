package com.jaldenia.optimizerpro;

class SystemAppsTextUpdater implements Runnable {
    final SystemAppsCountAnimator animator;

    SystemAppsTextUpdater(SystemAppsCountAnimator animator) {
        this.animator = animator;
    }

    @Override
    public void run() {
        // The systemApps label is followed directly by the count, with no separator.
        animator.activity.systemAppsText.setText(animator.activity.getString(R.string.systemApps) + animator.activity.systemAppsCount);
    }
}
