package com.iflytek.hipanda.custom;

/**
 * 列表滚动的监听（ListViewForScrollView、ScrollViewWithListView使用）
 */
public interface ListScrollListener {
	/**
	 * 列表滚动
	 * 
	 * @param top ScrollViewWithListView中为第一个可见条目的顶部位置；
	 *            ListViewForScrollView中为滚动状态
	 */
	void onScrollStateChanged(int top);

	/** 滚动到了列表底部 */
	default void onLoadMore() {
	}

	/** 列表停止滚动 */
	default void onScrollStopped() {
	}
}
