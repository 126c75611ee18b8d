/*
 * Raises the activity's shared alpha field from a worker loop and posts an AboutAlphaUpdater to
 * the activity's handler before each 1500 ms pause.
 */
package com.jaldenia.optimizerpro;

class AboutFadeLoop implements Runnable {
    final AboutActivity activity;

    AboutFadeLoop(AboutActivity activity) {
        this.activity = activity;
    }

    public void run() {
        // The bound is inclusive, so a start at 0 makes 256 posts before alpha reaches 256.
        while (activity.alpha <= 255) {
                activity.handler.post(new AboutAlphaUpdater(this));
                try {
                    Thread.sleep(1500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            activity.alpha++;
            }
        }
    }
