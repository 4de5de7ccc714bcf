/*
 * Runnable posted by HeaderRefreshListener that tells the window's pull-to-refresh view its
 * refresh is complete.
 */
package com.iflytek.hipanda.childshow.view;

class RefreshDoneTask implements Runnable {

    RefreshDoneTask(HeaderRefreshListener owner) {
        this.owner = owner;
    }

    private final HeaderRefreshListener owner;

    @Override
    public void run() {
        owner.window.listRefresher
                .onRefreshComplete();
    }
}
