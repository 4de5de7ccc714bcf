/*
 * Callbacks from XListView; each passes back the id given when the listener was registered.
 */
package com.iflytek.hipanda.custom;

/**
 * XListView下拉刷新/上拉加载更多的监听，id为注册监听时给出的列表标识
 */
public interface OnLoadListener {
	void onRefresh(int id);

	void onLoadMore(int id);
}
