/*
 * Vertical LinearLayout that checks a ScrollView's offset on every computeScroll pass and tells a
 * listener when the scroll crosses a pinned view. It calls onConfirm when scrolling reaches the
 * view's top and onCancel when scrolling goes back to it. setViews must be called first; until
 * then each pass returns early. The expanded flag keeps each callback from repeating while the
 * offset stays on one side.
 */
package com.iflytek.hipanda.childshow.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Scroller;

/**
 * 经典浮动特效实现
 */
public class FloatViewLayout extends LinearLayout {
	private Scroller scroller;

	private ScrollView scrollView;

	private View pinnedView;

	private DialogCallback listener;

	/**
	 * True while the scroll offset is above the pinned view. It flips to false after onConfirm and
	 * back to true after onCancel.
	 */
	boolean expanded = true;

	private Context context;

	public FloatViewLayout(Context context) {
		super(context);
		this.context = context;
	}

	public FloatViewLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		// Only this constructor runs init, so a layout built in code with one argument keeps
		// LinearLayout's horizontal default and has no scroller.
		init();
	}

	public void setViews(View pinnedView, ScrollView scrollView,
			DialogCallback listener) {
		this.pinnedView = pinnedView;
		this.scrollView = scrollView;
		this.listener = listener;
	}

	private void init() {
		setOrientation(LinearLayout.VERTICAL);
		scroller = new Scroller(context);
	}

	@Override
	public void computeScroll() {
		if (pinnedView == null || scrollView == null || listener == null) {
			return;
		}
		int scrollY = scrollView.getScrollY();
		if (expanded && scrollY >= pinnedView.getTop()) {
			listener.onConfirm();
			expanded = false;
		}
		if (!expanded
				&& scrollY <= pinnedView.getBottom() - pinnedView.getHeight()) {
			listener.onCancel();
			expanded = true;
		}
	}
}
