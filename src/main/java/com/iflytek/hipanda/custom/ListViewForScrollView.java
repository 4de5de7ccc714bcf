/*
 * ListView that forwards scroll-state changes to a ListScrollListener. When scrolling comes to
 * rest with the last row visible, it also calls onLoadMore. Nothing is reported until
 * setOnScrollListener2 is called.
 */
package com.iflytek.hipanda.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * 滚动到底部时通知加载更多的ListView
 */
public class ListViewForScrollView extends ListView implements AbsListView.OnScrollListener {
	private ListScrollListener scrollListener;

	public ListViewForScrollView(Context context) {
		super(context);
	}

	public ListViewForScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ListViewForScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Installs the list itself as its scroll listener, which replaces any listener set before.
	 */
	public void setOnScrollListener2(ListScrollListener listener) {
		this.scrollListener = listener;
		setOnScrollListener(this);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollListener == null)
			return;
		scrollListener.onScrollStateChanged(scrollState);
		// Checked only on IDLE, so a fling that reaches the end asks for more once, when it stops.
		if (scrollState == SCROLL_STATE_IDLE
				&& view.getLastVisiblePosition() == view.getCount() - 1) {
			scrollListener.onLoadMore();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
	}
}
