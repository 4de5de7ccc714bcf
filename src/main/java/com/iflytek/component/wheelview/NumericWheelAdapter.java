/*
 * Turns a wheel index into the number minValue plus index, formatted with the given pattern or
 * written as plain decimal text.
 */
package com.iflytek.component.wheelview;

import android.content.Context;

/**
 * 数字滚轮适配器，显示[minValue, maxValue]范围内的数字
 */
public class NumericWheelAdapter extends AbstractWheelAdapter {
	private final int minValue;
	private final int maxValue;
	private final String format;

	public NumericWheelAdapter(Context context, int minValue, int maxValue, String format) {
		super(context);
		this.minValue = minValue;
		this.maxValue = maxValue;
		this.format = format;
	}

	@Override
	public int getItemCount() {
		// Both ends count, so 1 to 12 gives 12 items.
		return maxValue - minValue + 1;
	}

	@Override
	public CharSequence getItemText(int index) {
		// Out-of-range indexes give null, which WheelView skips when measuring and drawing.
		if (index < 0 || index >= getItemCount())
			return null;
		int value = minValue + index;
		return format != null ? String.format(format, value) : Integer.toString(value);
	}
}
