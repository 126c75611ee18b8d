package com.jaldenia.optimizerpro;

class UserAppsTextUpdater implements Runnable {
    final UserAppsCountAnimator animator;

    UserAppsTextUpdater(UserAppsCountAnimator animator) {
        this.animator = animator;
    }

    @Override
    public void run() {
        // The userApps label is followed directly by the count, with no separator.
        animator.activity.userAppsText.setText(animator.activity.getString(R.string.userApps) + animator.activity.userAppsCount);
    }
}
