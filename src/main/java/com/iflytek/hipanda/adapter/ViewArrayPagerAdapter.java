/*
 * Serves a fixed list of views as ViewPager pages, each view being its own page key, so
 * isViewFromObject is an identity check. Instantiating adds the view at index 0 of the pager; a
 * null list counts as no pages.
 */
package com.iflytek.hipanda.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class ViewArrayPagerAdapter extends PagerAdapter {

	private ArrayList<View> views;

	public ViewArrayPagerAdapter(ArrayList<View> views) {
		this.views = views;
	}

	@Override
	public int getCount() {

		return (views == null ? 0 : views.size());
	}

	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView(views.get(position), 0);
		return views.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {

		return view == object;

	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(views.get(position));

	}

	@Override
	public int getItemPosition(Object object) {
		// A non-empty list reports every page as gone, so notifyDataSetChanged makes the pager
		// remove and re-add all pages.
		if (views.size() > 0) {
			return POSITION_NONE;
		}
		return super.getItemPosition(object);
	}

	/**
	 * This overload removes the view passed in as the key rather than looking it up by position.
	 */
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {

		container.removeView((View) object);

	}

}
