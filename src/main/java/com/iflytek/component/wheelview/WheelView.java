/*
 * Vertical picker that draws adapter texts around a centered highlight band and snaps to whole
 * items. Its position is currentItem plus scrollingOffset in pixels. doScroll adds each drag or
 * scroller delta and moves currentItem one step whenever the offset passes half an item, notifying
 * listeners at every step. Releasing the finger starts a Scroller fling, which computeScroll feeds
 * back into doScroll; when the fling ends, justify scrolls the leftover offset back to zero.
 */
package com.iflytek.component.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.Scroller;

import com.iflytek.hipanda.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择控件：上下拖动/甩动选择条目，停下时居中对齐到最近的条目
 */
public class WheelView extends View {
	private static final int DEFAULT_VISIBLE_ITEMS = 5;
	private static final int JUSTIFY_DURATION = 200;

	private AbstractWheelAdapter adapter;
	/**
	 * Kept within 0 to count minus one while the adapter has items: setCurrentItem wraps or
	 * rejects, doScroll wraps or pins, and setViewAdapter clamps.
	 */
	private int currentItem = 0;
	private boolean cyclic = false;
	private int visibleItems = DEFAULT_VISIBLE_ITEMS;

	private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
	private final Drawable background;
	private final Drawable centerDrawable;
	private final Scroller scroller;
	private VelocityTracker velocityTracker;
	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();

	/** 内容相对当前条目向下偏移的像素 */
	private int scrollingOffset;
	/**
	 * The last scroller y seen. Every fling and snap starts at 0, so this is reset before each
	 * one, and computeScroll applies only the change.
	 */
	private int lastScrollY;
	private float lastTouchY;
	private boolean touching;

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public WheelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		scroller = new Scroller(context);
		background = getResources().getDrawable(R.drawable.wheel_bg);
		centerDrawable = getResources().getDrawable(R.drawable.wheel_value_bg);
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setColor(Color.BLACK);
	}

	public void setViewAdapter(AbstractWheelAdapter adapter) {
		this.adapter = adapter;
		if (adapter != null && currentItem >= adapter.getItemCount()) {
			// Example: day index 30 with a new 28-item adapter becomes 27; this clamp does not
			// notify listeners.
			currentItem = Math.max(0, adapter.getItemCount() - 1);
		}
		scrollingOffset = 0;
		requestLayout();
		invalidate();
	}

	public AbstractWheelAdapter getViewAdapter() {
		return adapter;
	}

	public void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
		invalidate();
	}

	public boolean isCyclic() {
		return cyclic;
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		requestLayout();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		int count = getItemCount();
		if (count == 0)
			return;
		// Non-cyclic wheels ignore out-of-range indexes; cyclic ones wrap, so with 28 items 30
		// becomes 2 and -1 becomes 27.
		if (index < 0 || index >= count) {
			if (!cyclic)
				return;
			index = ((index % count) + count) % count;
		}
		// Stops any running fling or snap so it cannot move the wheel off the new item.
		scroller.forceFinished(true);
		scrollingOffset = 0;
		changeCurrentItem(index);
		invalidate();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public void removeChangingListener(OnWheelChangedListener listener) {
		changingListeners.remove(listener);
	}

	private void changeCurrentItem(int index) {
		if (index == currentItem)
			return;
		int old = currentItem;
		currentItem = index;
		// Listeners are called while this list is being iterated, so they must not add or remove
		// listeners from inside onChanged.
		for (OnWheelChangedListener listener : changingListeners) {
			listener.onChanged(this, old, index);
		}
	}

	private int getItemCount() {
		return adapter == null ? 0 : adapter.getItemCount();
	}

	private float getTextSizePx() {
		int sp = adapter == null ? AbstractWheelAdapter.DEFAULT_TEXT_SIZE : adapter.getTextSize();
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
				getResources().getDisplayMetrics());
	}

	private int getItemHeight() {
		// Splits the laid-out height evenly, e.g. 250 px over 5 items gives 50. Before layout it
		// falls back to twice the text size, the row height onMeasure asks for.
		int height = getHeight() - getPaddingTop() - getPaddingBottom();
		if (height > 0)
			return Math.max(1, height / visibleItems);
		return (int) (getTextSizePx() * 2);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		textPaint.setTextSize(getTextSizePx());
		int maxTextWidth = 0;
		for (int i = 0; i < getItemCount(); i++) {
			CharSequence text = adapter.getItemText(i);
			if (text != null) {
				maxTextWidth = Math.max(maxTextWidth, (int) textPaint.measureText(text.toString()));
			}
		}
		// Desired size is the widest text plus two text sizes across, and two text sizes per
		// visible row down. At 18 sp and density 2 a text size is 36 px, so 5 rows ask for 360 px
		// plus padding, which resolveSize may override.
		int width = maxTextWidth + (int) getTextSizePx() * 2 + getPaddingLeft() + getPaddingRight();
		int height = (int) (getTextSizePx() * 2) * visibleItems + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(width, widthMeasureSpec),
				resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int width = getWidth();
		int height = getHeight();
		if (background != null) {
			background.setBounds(0, 0, width, height);
			background.draw(canvas);
		}
		int count = getItemCount();
		int itemHeight = getItemHeight();
		int centerY = getPaddingTop() + (height - getPaddingTop() - getPaddingBottom()) / 2;
		if (centerDrawable != null) {
			centerDrawable.setBounds(0, centerY - itemHeight / 2, width, centerY + itemHeight / 2);
			centerDrawable.draw(canvas);
		}
		if (count == 0)
			return;
		textPaint.setTextSize(getTextSizePx());
		// Half of descent plus ascent is negative, and subtracting it centers the text on y:
		// ascent -28 and descent 8 give -10, putting the baseline 10 px below y.
		float textOffset = (textPaint.descent() + textPaint.ascent()) / 2;
		// One extra row on each side keeps partly scrolled rows drawn, so 5 visible items draw
		// rows -3 to 3.
		int half = visibleItems / 2 + 1;
		canvas.save();
		canvas.clipRect(0, getPaddingTop(), width, height - getPaddingBottom());
		for (int i = -half; i <= half; i++) {
			int index = currentItem + i;
			if (cyclic) {
				index = ((index % count) + count) % count;
			} else if (index < 0 || index >= count) {
				continue;
			}
			CharSequence text = adapter.getItemText(index);
			if (text == null)
				continue;
			float y = centerY + i * itemHeight + scrollingOffset;
			// 离中间越远越淡
			float distance = Math.abs(y - centerY) / (itemHeight * (half + 0.5f));
			// With half 3 and no offset, a row two away has distance 2 / 3.5 ≈ 0.57 and alpha 109;
			// alpha never drops below 51.
			textPaint.setAlpha((int) (255 * Math.max(0.2f, 1 - distance)));
			canvas.drawText(text.toString(), width / 2f, y - textOffset, textPaint);
		}
		canvas.restore();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled() || getItemCount() == 0)
			return false;
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			touching = true;
			scroller.forceFinished(true);
			lastTouchY = event.getY();
			if (getParent() != null) {
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			doScroll((int) (event.getY() - lastTouchY));
			lastTouchY = event.getY();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			touching = false;
			velocityTracker.computeCurrentVelocity(1000);
			int velocity = (int) velocityTracker.getYVelocity();
			velocityTracker.recycle();
			velocityTracker = null;
			lastScrollY = 0;
			// The fling range grows with the list: 50 px items and 12 items allow 1200 px each
			// way, though doScroll may still pin and stop it earlier at the ends.
			int maxY = getItemHeight() * Math.max(getItemCount(), visibleItems) * 2;
			scroller.fling(0, 0, 0, velocity, 0, 0, -maxY, maxY);
			invalidate();
			break;
		default:
			break;
		}
		return true;
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			int y = scroller.getCurrY();
			doScroll(y - lastScrollY);
			lastScrollY = y;
			// A finished fling starts the snap; when the snap itself finishes, the offset is back
			// at 0 and justify does nothing.
			if (scroller.isFinished()) {
				justify();
			}
			postInvalidate();
		} else if (!touching && scrollingOffset != 0) {
			justify();
		}
	}

	/** 停下后对齐到最近的条目 */
	private void justify() {
		if (scrollingOffset == 0 || touching)
			return;
		lastScrollY = 0;
		// Example: offset 20 starts a 200 ms scroll of -20, bringing the offset to 0 without
		// changing the item.
		scroller.startScroll(0, 0, 0, -scrollingOffset, JUSTIFY_DURATION);
		postInvalidate();
	}

	private void doScroll(int delta) {
		int count = getItemCount();
		if (count == 0)
			return;
		int itemHeight = getItemHeight();
		scrollingOffset += delta;
		int item = currentItem;
		// Example: item height 50, offset 0 and delta +60 give offset 60, so the item moves back
		// one and the offset becomes 10.
		while (scrollingOffset > itemHeight / 2) {
			item--;
			scrollingOffset -= itemHeight;
		}
		while (scrollingOffset < -itemHeight / 2) {
			item++;
			scrollingOffset += itemHeight;
		}
		if (cyclic) {
			item = ((item % count) + count) % count;
		} else if (item <= 0 && (item < 0 || scrollingOffset > 0)) {
			item = 0;
			scrollingOffset = 0;
			scroller.forceFinished(true);
		} else if (item >= count - 1 && (item > count - 1 || scrollingOffset < 0)) {
			item = count - 1;
			scrollingOffset = 0;
			scroller.forceFinished(true);
		}
		changeCurrentItem(item);
		invalidate();
	}
}
