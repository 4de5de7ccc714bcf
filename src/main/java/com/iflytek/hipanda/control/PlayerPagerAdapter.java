package com.iflytek.hipanda.control;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;

/** Pages of {@link PagerView}: the player and, when enabled, the favourites. */
class PlayerPagerAdapter extends PagerAdapter {
	final PagerView pagerView;
	private final ArrayList<View> pages;

	PlayerPagerAdapter(PagerView pagerView, ArrayList<View> pages) {
		this.pagerView = pagerView;
		this.pages = pages;
	}

	@Override
	public int getCount() {
		return pages.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(View container, int position) {
		View page = pages.get(position);
		if (page.getParent() == null) {
			((ViewPager) container).addView(page);
		}
		return page;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}

	/** Pages removed from the list (favourites disabled) are dropped by the pager. */
	@Override
	public int getItemPosition(Object object) {
		int index = pages.indexOf(object);
		return index >= 0 ? index : POSITION_NONE;
	}
}
