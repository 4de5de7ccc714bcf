/*
 * Base data source for WheelView: subclasses give the item count and each item's text, and
 * WheelView converts the text size stored here from sp to pixels when it measures and draws.
 */
package com.iflytek.component.wheelview;

import android.content.Context;

/**
 * 滚轮的数据适配器：提供条目数和每个条目的文字
 */
public abstract class AbstractWheelAdapter {
	/** 默认文字大小（sp） */
	public static final int DEFAULT_TEXT_SIZE = 18;

	protected final Context context;
	private int textSize = DEFAULT_TEXT_SIZE;

	protected AbstractWheelAdapter(Context context) {
		this.context = context;
	}

	public abstract int getItemCount();

	public abstract CharSequence getItemText(int index);

	public int getTextSize() {
		return textSize;
	}

	public void setTextSize(int textSize) {
		this.textSize = textSize;
	}
}
