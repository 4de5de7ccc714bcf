/*
 * Scrolls the player screen's scroll view to its bottom, so a newly added comment comes into view.
 */
package com.iflytek.hipanda.childshow.view;

import android.widget.ScrollView;

class ScrollToBottomTask implements Runnable {
    final PlayerResponseHandler parent;

    ScrollToBottomTask(PlayerResponseHandler parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.activity.scrollView.fullScroll(ScrollView.FOCUS_DOWN);
    }
}
