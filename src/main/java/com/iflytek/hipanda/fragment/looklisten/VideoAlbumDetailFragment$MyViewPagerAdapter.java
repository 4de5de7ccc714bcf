package com.iflytek.hipanda.fragment.looklisten;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * viewpager的适配器
 */
public class VideoAlbumDetailFragment$MyViewPagerAdapter extends PagerAdapter {
		
	final VideoAlbumDetailFragment this$0;
	private List<View> mListViews;

	public VideoAlbumDetailFragment$MyViewPagerAdapter(VideoAlbumDetailFragment fragment, List mListViews) {
		super();
		this.this$0 = fragment;
		this.mListViews = mListViews;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView(mListViews.get(position));
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(mListViews.get(position), 0);
		return mListViews.get(position);
	}

	@Override
	public int getCount() {
		return mListViews == null?0:mListViews.size();
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == (arg1);
	}
}
