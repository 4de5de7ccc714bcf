/*
 * Gallery that turns each fling into a single step by replaying it as a D-pad key press, and
 * ignores flings when it holds one item. Any scroll gesture pauses the owning SwithcerView's
 * auto-advance task. Each fling schedules a reset task 3 seconds later that clears timeFlag, which
 * lets AutoSwitchThread resume the task on its next tick.
 */
package com.iflytek.component.swithcer;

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
public class GuideGallery extends Gallery {

	int itemLen;

	SwithcerView swithcerView;

	public GuideGallery(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public GuideGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GuideGallery(Context context) {
		super(context);
	}

	/**
	 * 与所在的切换视图捆绑
	 * 
	 * @param swithcerView
	 */
	public void setImageActivity(SwithcerView swithcerView) {
		this.swithcerView = swithcerView;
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
		// With a single item there is nothing to move to, so the fling is reported as unhandled.
		if(this.itemLen == 1)
			return false;
		else
		{
		if (isScrollingLeft(e1, e2)) {
			keyCode = KeyEvent.KEYCODE_DPAD_LEFT;
		} else {
			keyCode = KeyEvent.KEYCODE_DPAD_RIGHT;
		}
		onKeyDown(keyCode, null);

		// 处理从头到尾进行轮播的细节问题
		if (this.getSelectedItemPosition() == 0) {
			// Moving position 0 to itemLen shows the same image, since the adapter maps positions
			// by modulo the message count.
			this.setSelection(itemLen);
		}

		// 启动3s后定时任务
		Timer timer = new Timer();
		timer.schedule(new SwithcerGalleryResetTask(this), 3000);// 3s后启动一个轮询
		return true;
		}
	}

	private boolean isScrollingLeft(MotionEvent e1, MotionEvent e2) {
		return e2.getX() > e1.getX();
	}

	// 滚动手势
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		swithcerView.timeTaks.enabled = false;
		return super.onScroll(e1, e2, distanceX, distanceY);
	}
}
