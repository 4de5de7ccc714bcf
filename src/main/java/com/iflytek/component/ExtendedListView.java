/*
 * ListView whose measured height fits every row, so it shows all items without scrolling of its
 * own inside another scrolling container.
 */
package com.iflytek.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 展开全部条目、自身不滚动的ListView，用于放在ScrollView中
 */
public class ExtendedListView extends ListView {

	public ExtendedListView(Context context) {
		super(context);
	}

	public ExtendedListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ExtendedListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Integer.MAX_VALUE >> 2 is the largest size that fits a MeasureSpec. With AT_MOST,
		// ListView sums the heights of all its rows.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
