/*
 * Called by PullToRefreshView when a header refresh starts, from a released pull-down or from
 * startHeaderRefresh().
 */
package com.iflytek.hipanda.custom;

/**
 * 下拉刷新的监听
 */
public interface OnHeaderRefreshListener {
	void onHeaderRefresh(PullToRefreshView view);
}
