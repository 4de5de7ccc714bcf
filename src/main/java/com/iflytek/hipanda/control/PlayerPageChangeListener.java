/*
 * Refreshes the PagerView page that has just been turned to. Index 0 refreshes the player view and
 * index 1 the favourite view. Any other index, and every scroll callback, does nothing.
 */
package com.iflytek.hipanda.control;

import android.support.v4.view.ViewPager;

/** Refreshes the page of {@link PagerView} that was turned to. */
class PlayerPageChangeListener implements ViewPager.OnPageChangeListener {
	final PagerView pagerView;

	PlayerPageChangeListener(PagerView pagerView) {
		this.pagerView = pagerView;
	}

	@Override
	public void onPageSelected(int position) {
		if (position == 0) {
			pagerView.playerView.refreshView();
		} else if (position == 1) {
			pagerView.favouriteView.refresh();
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
