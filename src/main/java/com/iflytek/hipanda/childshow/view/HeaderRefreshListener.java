/*
 * Handles a pull-down on the list header by posting a RefreshDoneTask to the same view after 1000
 * ms, which ends the refresh indicator; this listener loads no data itself.
 */
package com.iflytek.hipanda.childshow.view;

import com.iflytek.hipanda.custom.OnHeaderRefreshListener;
import com.iflytek.hipanda.custom.PullToRefreshView;

class HeaderRefreshListener implements OnHeaderRefreshListener {
    
    HeaderRefreshListener(MyShowWindow context) {
        this.window = context;
    }
    
    final MyShowWindow window;
    
    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        window.listRefresher.postDelayed(
                new RefreshDoneTask(this), 1000);
    }
}
