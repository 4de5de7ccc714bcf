/*
 * Called by PullToRefreshView when a released pull-up starts loading more.
 */
package com.iflytek.hipanda.custom;

/**
 * 上拉加载更多的监听
 */
public interface FooterRefreshListener {
	/**
	 * The view passed in is the one to end later with onFooterRefreshComplete.
	 */
	void onFooterRefresh(PullToRefreshView view);
}
