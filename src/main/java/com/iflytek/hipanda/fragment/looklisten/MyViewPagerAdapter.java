/*
 * Serves a fixed list of prebuilt views as ViewPager pages. Each page object is the view itself,
 * added to the container when instantiated and removed when destroyed.
 */
package com.iflytek.hipanda.fragment.looklisten;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class MyViewPagerAdapter extends PagerAdapter {

	public MyViewPagerAdapter(PayAlbumDetailFragment f, List vList) {

		this.fragment = f;
		mListViews = vList;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {

		container.removeView(mListViews.get(position));
	}

	@Override
	public int getCount() {

		// A null list gives zero pages.
		return mListViews == null ? 0 : mListViews.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {

		// The view itself is returned as the page key, and isViewFromObject compares that key by
		// identity.
		container.addView(mListViews.get(position), 0);
		return mListViews.get(position);
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {

		return arg0 == arg1;
	}

	private List<View> mListViews;
	final PayAlbumDetailFragment fragment;
}
