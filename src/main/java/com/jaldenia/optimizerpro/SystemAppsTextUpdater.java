/*
 * Shows a captured count after the systemApps string with no separator added. A count of 42
 * displays that string immediately followed by "42".
 */
package com.jaldenia.optimizerpro;

class SystemAppsTextUpdater implements Runnable {
    final SystemAppsCountAnimator animator;
    final int count;

    SystemAppsTextUpdater(SystemAppsCountAnimator animator, int count) {
        this.animator = animator;
        this.count = count;
    }

    @Override
    public void run() {
        animator.activity.systemAppsText.setText(animator.activity.getString(R.string.systemApps) + count);
    }
}
