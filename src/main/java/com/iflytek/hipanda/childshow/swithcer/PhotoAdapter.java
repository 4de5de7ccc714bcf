/*
 * Supplies a gallery with image views for a list of image addresses and makes the list appear to
 * scroll without end. When the list does not hold exactly one item, the adapter reports a huge
 * count and maps each position back with a modulo, so position 7 in a three-item list shows item
 * 1. Recycled views are reused, and each image is fetched through one shared ImageLoader.
 */
package com.iflytek.hipanda.childshow.swithcer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.iflytek.component.ImageLoader;
import com.iflytek.hipanda.R;

import java.util.ArrayList;
import java.util.List;

public class PhotoAdapter extends BaseAdapter {
	ImageView itemImage;
	/**
	 * Starts empty and is replaced by the caller's list reference when one is given.
	 */
	private List<String> items = new ArrayList<String>();
	private Context context;
	private PhotoSwitcherView switcher;
	ImageLoader imageLoader;
	public PhotoAdapter(Context c, PhotoSwitcherView switcher,List<String> aSource) {
		context = c;
		this.switcher = switcher;
		if(aSource != null) {
			items = aSource;
		}
		
		imageLoader = new ImageLoader();
	}
	
	/**
	 * The real number of images, unlike getCount, which is inflated for looping.
	 */
	public int getItemCount(){
		return items.size();
	}

	@Override
	public int getCount() {
		//多于一项时返回极大值，实现循环滚动
		
		if(items.size() != 1)
			return Integer.MAX_VALUE;
		else
			return 1;
	}

	@Override
	public Object getItem(int position) {
		// Wraps the position the same way getView does.
		return items.get(position % items.size());
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view=null;
		String item;
		if(items.size() == 0) {
			view = LayoutInflater.from(context).inflate(2130903243, null);
		} else {
			item = items.get(position % items.size());
			// New views get Gallery layout parameters sized to their content. Recycled views
			// already have them.
			if(convertView == null){
	        	view = LayoutInflater.from(context).inflate(2130903243, null);
	        	view.setLayoutParams(new Gallery.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	        }else{
	        	view=convertView;
	        }
			
			itemImage = (ImageView) view.findViewById(R.id.content);
			imageLoader.loadImage(item, this, itemImage);
			// FIT_XY stretches the image to fill the view and ignores its aspect ratio.
			itemImage.setScaleType(ImageView.ScaleType.FIT_XY);
		}
		
		return view;
	}
	
}
