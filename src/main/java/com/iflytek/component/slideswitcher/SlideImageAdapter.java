/*
 * Adapter that feeds a gallery a fixed array of drawable resource ids, cycling through them
 * without end. getCount reports Integer.MAX_VALUE and getView maps any position back into the
 * array with a modulo, so the gallery can keep scrolling past the last image.
 */
package com.iflytek.component.slideswitcher;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.iflytek.hipanda.R;

/**
 * 图片切换器的adapter
 * 
 */
public class SlideImageAdapter extends BaseAdapter {
	private Context context;
	private SlideSwithcerView slideSwithcerView;
	private int[] list;
	ImageView imageView;
	Intent intent;

	public SlideImageAdapter(Context context, SlideSwithcerView slideSwithcerView, int[] list) {
		super();
		this.context = context;
		this.slideSwithcerView = slideSwithcerView;
		this.list = list;
	}

	public int getItemLen() {
		return list.length;
	}

	/**
	 * 重写此处，实现可以滑动至无穷大
	 */
	@Override
	public int getCount() {
		return Integer.MAX_VALUE;
	}

	@Override
	public Object getItem(int position) {
		return list[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Example: with 3 ids, position 7 shows list[1]. An empty array makes this modulo throw
		// ArithmeticException.
		int imageRid = list[position % list.length];
		// 动画广告
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(this.context);
			convertView = inflater.inflate(R.layout.slide_image_layout, null);
			convertView.setLayoutParams(new Gallery.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		// The image view is looked up and refilled on every call, so a recycled convertView shows
		// the image for the new position.
		imageView = (ImageView) convertView.findViewById(R.id.slide_imaage);
		imageView.setImageDrawable(context.getResources().getDrawable(imageRid));
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		return convertView;
	}
}
