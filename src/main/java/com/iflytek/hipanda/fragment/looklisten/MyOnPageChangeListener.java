/*
 * Keeps the two-tab header in step with the ViewPager. When a page is selected, it slides the
 * cursor image from the old tab to the new one. It colours the selected tab's label blue and the
 * other label with the normal title colour. Each cursor step is half the screen width.
 */
package com.iflytek.hipanda.fragment.looklisten;

import android.content.res.Resources;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.iflytek.hipanda.R;

/**
 * 图片移动时监听
 */
public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

	@SuppressWarnings("deprecation")
	public MyOnPageChangeListener(PayAlbumDetailFragment f) {

		this.fragment = f;
		DisplayMetrics dm = new DisplayMetrics();

		this.fragment.getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Each tab is half the screen wide: on a 1080-pixel display the offset is 540, so page 1
		// sits at x = 540.
		offset = dm.widthPixels / 2;
		imageViewAnm = (ImageView) this.fragment.thisView.findViewById(R.id.cursor);
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int arg0) {

		// Animates from the previous tab's x to the new one, for example 0 to 540 when moving from
		// page 0 to page 1; currIndex must be read here, before the next line overwrites it.
		Animation animation = new TranslateAnimation(currIndex * offset, offset * arg0, 0.0F, 0.0F);
		currIndex = arg0;
		// Fill-after keeps the cursor at the end position, because a view animation does not move
		// the view itself.
		animation.setFillAfter(true);
		animation.setDuration(200L);
		imageViewAnm.startAnimation(animation);
		// 更新导航栏标签颜色
		TextView[] arrayOfTextView = new TextView[] { (TextView) this.fragment.thisView.findViewById(R.id.tab1_tv),
				(TextView) this.fragment.thisView.findViewById(R.id.tab2_tv), };
		Resources rs = this.fragment.getResources();
		// Page index i is matched to tab label i, which ties the two labels to the first two
		// pages.
		for (int i = 0; i < arrayOfTextView.length; i++) {
			TextView localTextView = arrayOfTextView[i];
			if (i == arg0) {
				localTextView.setTextColor(rs.getColor(R.color.blue));
			} else {
				localTextView.setTextColor(rs.getColor(R.color.index_title_text_color));
			}
		}
	}
	/**
	 * Starts at 0, which matches the first page.
	 */
	int currIndex;
	final PayAlbumDetailFragment fragment;
	ImageView imageViewAnm;
	int offset;
}
