/*
 * Handles a pull-up on the my-show list. It schedules the footer refresh to end after 1000 ms and,
 * if the user is logged in, requests the next page of records and marks the window as loading
 * more.
 */
package com.iflytek.hipanda.childshow.view;

import com.iflytek.hipanda.childshow.login.LoginChecker;
import com.iflytek.hipanda.custom.FooterRefreshListener;
import com.iflytek.hipanda.custom.PullToRefreshView;

class MyShowFooterRefreshListener
        implements FooterRefreshListener
{
    final MyShowWindow window;
    
    MyShowFooterRefreshListener( MyShowWindow window )
    {
        this.window = window;
    }
    
    @Override
    public void onFooterRefresh( PullToRefreshView view )
    {
        // Posted before the login check, so the footer refresh ends even when checkLogin fails and
        // nothing loads.
        window.listRefresher
                .postDelayed( new MyShowFooterRefreshRunnable( this ), 1000 );
        
        if ( LoginChecker.getInstance().checkLogin( window, true, true, window.uploadManagerCallback,
                47 ) )
        { // 已登录
            window.loadUserRecords(
                    window.pageIndex + 1, 10, 500 );
            window.loadingMore = true;
        }
    }
}
