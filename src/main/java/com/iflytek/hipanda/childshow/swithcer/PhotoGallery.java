/*
 * A Gallery that turns each fling into a single one-step move by sending a left or right
 * directional key press, instead of letting the gallery coast. The count set by setItemLen decides
 * two things: flings are ignored when it is exactly one, and the selection jumps there when it
 * reaches position zero.
 */
package com.iflytek.hipanda.childshow.swithcer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

public class PhotoGallery extends Gallery {
	int itemLen;
	private PhotoSwitcherView switcher;

	public PhotoGallery(Context context) {
		super(context);
	}

	public PhotoGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PhotoGallery(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setImageActivity(PhotoSwitcherView a) {
		switcher = a;
	}

	public void setItemLen(int len) {
		itemLen = len;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {

		int keyCode;
		// With a single image, returning false leaves the fling unhandled, so nothing moves.
		if (itemLen == 1) {
			return false;
		} else {
			// A finger moving right (e2 right of e1) maps to the left key, which selects the
			// previous item.
			if (isForwardFling(e1, e2)) {
				keyCode = KeyEvent.KEYCODE_DPAD_LEFT;
			} else {
				keyCode = KeyEvent.KEYCODE_DPAD_RIGHT;
			}

			onKeyDown(keyCode, null);

			// Jumping from 0 to itemLen shows the same image, because itemLen modulo the count is
			// 0. It leaves room to keep moving backwards.
			if (this.getSelectedItemPosition() == 0) {// 滑动到第一个item
				this.setSelection(itemLen);
			}
			return true;
		}
	}

	private boolean isForwardFling(MotionEvent e1, MotionEvent e2) {
		if ((e2.getX() > e1.getX())) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return super.onScroll(e1, e2, distanceX, distanceY);
	}
}
