/*
 * Ends the footer refresh on the my-show window's listRefresher; MyShowFooterRefreshListener posts
 * it with a 1000 ms delay.
 */
package com.iflytek.hipanda.childshow.view;

class MyShowFooterRefreshRunnable
        implements Runnable
{
    final MyShowFooterRefreshListener owner;
    
    MyShowFooterRefreshRunnable( MyShowFooterRefreshListener owner )
    {
        this.owner = owner;
    }
    
    @Override
    public void run()
    {
        owner.window.listRefresher.onFooterRefreshComplete();
    }
}
