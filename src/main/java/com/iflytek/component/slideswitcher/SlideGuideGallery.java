/*
 * Gallery that turns each fling into a single one-item step by replaying it as a left or right
 * D-pad key press, rather than a free scroll. After the step it moves a selection at position 0 to
 * itemLen. It then schedules a reset task 3 seconds later that clears timeFlag on the bound
 * SlideSwithcerView, so setImageActivity must be called before any fling.
 */
package com.iflytek.component.slideswitcher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

import java.util.Timer;

/**
 * 画廊
 * 
 */
public class SlideGuideGallery extends Gallery {

	int itemLen;

	SlideSwithcerView slideSwithcerView;

	public SlideGuideGallery(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public SlideGuideGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SlideGuideGallery(Context context) {
		super(context);
	}

	/**
	 * 与所在的切换视图捆绑
	 * 
	 * @param slideSwithcerView
	 */
	public void setImageActivity(SlideSwithcerView slideSwithcerView) {
		this.slideSwithcerView = slideSwithcerView;
	}

	// count itemLen
	public void setItemLen(int count) {
		this.itemLen = count;
	}

	/**
	 * 滑动手势
	 */
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
			int keyCode;

			// A rightward finger move (end x greater than start x) maps to DPAD_LEFT, which shows
			// the previous item; any other move shows the next.
			if (isScrollingLeft(e1, e2)) {
				keyCode = KeyEvent.KEYCODE_DPAD_LEFT;
			} else {
				keyCode = KeyEvent.KEYCODE_DPAD_RIGHT;
			}
			onKeyDown(keyCode, null);

			// 处理从头到尾进行轮播的细节问题
			if (this.getSelectedItemPosition() == 0) {
				this.setSelection(itemLen);
			}

			// 启动3s后定时任务
			Timer timer = new Timer();
			timer.schedule(new SlideGalleryResetTask(this), 3000);
		return true;
	}

	private boolean isScrollingLeft(MotionEvent e1, MotionEvent e2) {
		return e2.getX() > e1.getX();
	}

	// 滚动手势
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return super.onScroll(e1, e2, distanceX, distanceY);
	}
}
