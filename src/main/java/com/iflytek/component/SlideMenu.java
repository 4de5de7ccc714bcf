/*
 * Two-child horizontal layout: child 0 is the menu at x 0 and child 1 is the main screen placed
 * right after it. The open state is shown by scrolling this view, where scrollX 0 shows the menu
 * and scrollX menuWidth shows only the main screen. openMenu and closeMenu animate the scroll
 * through a Scroller that computeScroll steps every frame. Touch handling moves scrollX directly
 * and, on release, settles to open or closed by fling velocity or by the halfway point. menuOpen
 * holds the target state and is set before the animation runs.
 */
package com.iflytek.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * 侧滑菜单：第一个子视图是左侧菜单，第二个子视图是主界面。
 * openMenu()/closeMenu()滑出/收起菜单；lock()后不能用手势拖出菜单，
 * 菜单打开时点击或左滑主界面可收起菜单。
 */
public class SlideMenu extends ViewGroup {
	private static final int DURATION = 300;
	/**
	 * Fraction of the view width used as the menu width when the menu has no positive fixed width.
	 */
	private static final float MENU_RATIO = 0.8f;

	private final Scroller scroller;
	private final int touchSlop;
	private final int minFlingVelocity;
	private VelocityTracker velocityTracker;

	private int menuWidth;
	private boolean menuOpen = false;
	private boolean locked = false;

	private float downX;
	private float lastX;
	private boolean dragging;

	public SlideMenu(Context context) {
		this(context, null);
	}

	public SlideMenu(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SlideMenu(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		scroller = new Scroller(context);
		ViewConfiguration config = ViewConfiguration.get(context);
		touchSlop = config.getScaledTouchSlop();
		minFlingVelocity = config.getScaledMinimumFlingVelocity();
	}

	/** 禁止通过手势拖出菜单 */
	public void lock() {
		locked = true;
	}

	/** 允许通过手势拖出菜单 */
	public void unlock() {
		locked = false;
	}

	/** 主界面是否正在显示（菜单处于收起状态） */
	public boolean isMainScreenShowing() {
		return !menuOpen;
	}

	public void openMenu() {
		menuOpen = true;
		smoothScrollTo(0);
	}

	public void closeMenu() {
		menuOpen = false;
		smoothScrollTo(menuWidth);
	}

	private void smoothScrollTo(int x) {
		// A running animation is stopped, so the new one starts from the scroll position last
		// applied.
		if (!scroller.isFinished()) {
			scroller.abortAnimation();
		}
		int dx = x - getScrollX();
		scroller.startScroll(getScrollX(), 0, dx, 0, DURATION);
		invalidate();
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), 0);
			// postInvalidate causes another draw, which calls computeScroll again until the
			// scroller finishes.
			postInvalidate();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		setMeasuredDimension(width, height);
		View menu = getChildAt(0);
		View main = getChildAt(1);
		if (menu != null) {
			LayoutParams lp = menu.getLayoutParams();
			// Example: with width 1080 and no fixed width, menuWidth is 864. A fixed width of 1200
			// is clamped to 1080.
			menuWidth = lp != null && lp.width > 0 ? Math.min(lp.width, width)
					: (int) (width * MENU_RATIO);
			menu.measure(MeasureSpec.makeMeasureSpec(menuWidth, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
		}
		if (main != null) {
			main.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		View menu = getChildAt(0);
		View main = getChildAt(1);
		int height = b - t;
		if (menu != null) {
			menu.layout(0, 0, menuWidth, height);
		}
		if (main != null) {
			// The main screen is as wide as this view and starts at menuWidth, so the scrollable
			// content is menuWidth plus the view width.
			main.layout(menuWidth, 0, menuWidth + (r - l), height);
		}
		// When no animation runs, each layout snaps the scroll to match menuOpen, so the first
		// layout shows the closed state.
		if (scroller.isFinished()) {
			scrollTo(menuOpen ? 0 : menuWidth, 0);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = lastX = ev.getX();
			dragging = false;
			// 菜单打开时，点在主界面上的事件由自己处理
			return menuOpen && ev.getX() > menuWidth - getScrollX();
		case MotionEvent.ACTION_MOVE:
			float dx = ev.getX() - downX;
			// Children keep the events until horizontal movement passes the touch slop in a
			// direction canDrag allows.
			if (Math.abs(dx) > touchSlop && canDrag(dx)) {
				dragging = true;
				lastX = ev.getX();
				return true;
			}
			break;
		default:
			break;
		}
		return false;
	}

	/**
	 * An open menu can only be dragged closed, which needs leftward movement. A closed menu opens
	 * with rightward movement, unless it is locked.
	 */
	private boolean canDrag(float dx) {
		if (menuOpen)
			return dx < 0;
		return !locked && dx > 0;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(ev);
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = lastX = ev.getX();
			// Returning true keeps the gesture here. A closed, locked menu declines it.
			return menuOpen || !locked;
		case MotionEvent.ACTION_MOVE:
			float x = ev.getX();
			if (!dragging && Math.abs(x - downX) > touchSlop && canDrag(x - downX)) {
				dragging = true;
			}
			if (dragging) {
				// Example: at scroll 500, a 30 px move to the right gives 470, pulling the menu
				// in. The result is clamped to between 0 and menuWidth.
				int target = (int) (getScrollX() - (x - lastX));
				target = Math.max(0, Math.min(menuWidth, target));
				scrollTo(target, 0);
			}
			lastX = x;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (dragging) {
				velocityTracker.computeCurrentVelocity(1000);
				float velocity = velocityTracker.getXVelocity();
				// The velocity is in pixels per second because of the 1000 unit. A fast rightward
				// fling opens the menu and a fast leftward one closes it.
				if (velocity > minFlingVelocity) {
					openMenu();
				} else if (velocity < -minFlingVelocity) {
					closeMenu();
				} else if (getScrollX() < menuWidth / 2) {
					openMenu();
				} else {
					closeMenu();
				}
			} else if (menuOpen && ev.getAction() == MotionEvent.ACTION_UP) {
				// 点击主界面收起菜单
				closeMenu();
			}
			dragging = false;
			// The tracker is released after each gesture and obtained again on the next event.
			velocityTracker.recycle();
			velocityTracker = null;
			break;
		default:
			break;
		}
		return true;
	}
}
