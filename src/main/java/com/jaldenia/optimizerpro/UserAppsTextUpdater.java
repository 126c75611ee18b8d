/*
 * Shows a captured count after the userApps string with no separator added. A count of 7 displays
 * that string immediately followed by "7".
 */
package com.jaldenia.optimizerpro;

class UserAppsTextUpdater implements Runnable {
    final UserAppsCountAnimator animator;
    final int count;

    UserAppsTextUpdater(UserAppsCountAnimator animator, int count) {
        this.animator = animator;
        this.count = count;
    }

    @Override
    public void run() {
        animator.activity.userAppsText.setText(animator.activity.getString(R.string.userApps) + count);
    }
}
