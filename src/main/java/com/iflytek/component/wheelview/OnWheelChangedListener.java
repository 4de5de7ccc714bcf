/*
 * Callback that WheelView calls after its current item changes, passing the old and new indexes.
 */
package com.iflytek.component.wheelview;

/**
 * 滚轮当前条目改变的监听
 */
public interface OnWheelChangedListener {
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
