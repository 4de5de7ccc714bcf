package com.iflytek.hipanda.control;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/** Scroller put into the ViewPager of {@link PagerView} to set how long a page turn takes. */
class ViewPagerScroller extends Scroller {
	private int scrollDuration = 250;

	ViewPagerScroller(Context context, Interpolator interpolator) {
		super(context, interpolator);
	}

	final void setScrollDuration(int duration) {
		scrollDuration = duration;
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy) {
		super.startScroll(startX, startY, dx, dy, scrollDuration);
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy, int duration) {
		super.startScroll(startX, startY, dx, dy, scrollDuration);
	}
}
