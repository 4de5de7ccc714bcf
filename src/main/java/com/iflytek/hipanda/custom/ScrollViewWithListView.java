/*
 * ListView that reports scroll progress to its Context when that Context implements
 * ListScrollListener. Each scroll callback passes the top of the first visible child in pixels, or
 * 0 with no children, and coming to rest calls onScrollStopped. The listener is looked up once at
 * construction; a Context that doesn't implement it leaves the list silent.
 */
package com.iflytek.hipanda.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * 带页头内容一起滚动的列表：滚动时把第一个可见条目的顶部位置通知给所在界面
 * （界面实现ListScrollListener时），停止滚动时通知onScrollStopped
 */
public class ScrollViewWithListView extends ListView implements AbsListView.OnScrollListener {
	private ListScrollListener scrollListener;

	public ScrollViewWithListView(Context context) {
		super(context);
		init(context);
	}

	public ScrollViewWithListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public ScrollViewWithListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		setOnScrollListener(this); // reports a first scroll at once: before the screen has its views
		if (context instanceof ListScrollListener) {
			scrollListener = (ListScrollListener) context;
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		if (scrollListener == null)
			return;
		View first = view.getChildAt(0);
		// The offset goes through onScrollStateChanged, so the listener gets a pixel value there,
		// not a SCROLL_STATE constant; e.g. -120 when the first child's top is 120 px above the
		// list's top.
		scrollListener.onScrollStateChanged(first == null ? 0 : first.getTop());
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollListener != null && scrollState == SCROLL_STATE_IDLE) {
			scrollListener.onScrollStopped();
		}
	}
}
