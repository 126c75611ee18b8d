/*
 * Keeps the view pager's parent from intercepting touches while the touched view sits partway
 * between pages, and never consumes the event itself.
 */
package com.jaldenia.optimizerpro;

import android.view.MotionEvent;
import android.view.View;

class TabScrollTouchListener implements View.OnTouchListener {
    final TabActivity activity;

    TabScrollTouchListener(TabActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // While scrolled between pages, keep the parent from taking over the touch
        int scrollX = view.getScrollX() % view.getWidth();
        // With a width of 1000, a scroll offset of 500 is mid-page and blocks interception, while
        // 5 or 995 is within 10 pixels of a page edge and does not.
        if (scrollX > 10 && scrollX < view.getWidth() - 10) {
            activity.viewPager.getParent().requestDisallowInterceptTouchEvent(true);
        }
        // Returning false lets the touched view handle the event as usual.
        return false;
    }
}
