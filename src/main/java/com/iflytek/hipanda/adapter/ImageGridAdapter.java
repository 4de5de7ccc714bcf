/*
 * Backs a grid of six fixed image cells. Per-position flag arrays decide whether each cell's inner
 * layout and title show. Each image is loaded through ImageLoader or, when useCache is true, taken
 * from its cache with a default icon as fallback. Unlike the other adapters here it reuses
 * convertView.
 */
package com.iflytek.hipanda.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iflytek.component.ImageLoader;
import com.iflytek.hipanda.R;

public class ImageGridAdapter extends BaseAdapter {
	private Context context;
	
	private ImageLoader imageLoader = new ImageLoader();
	  
	private String[] imageUrls ={
			"http://img01.taobaocdn.com/tfscom/TB1yrcfFFXXXXa9aVXXXXXXXXXX.png",
			"http://img01.taobaocdn.com/tfscom/TB1yrcfFFXXXXa9aVXXXXXXXXXX.png",
			"http://img01.taobaocdn.com/tfscom/TB1yrcfFFXXXXa9aVXXXXXXXXXX.png",
			"http://img01.taobaocdn.com/tfscom/TB1yrcfFFXXXXa9aVXXXXXXXXXX.png",
			"http://img01.taobaocdn.com/tfscom/TB1yrcfFFXXXXa9aVXXXXXXXXXX.png",
			"http://img01.taobaocdn.com/tfscom/TB1yrcfFFXXXXa9aVXXXXXXXXXX.png",
			};
	
	private boolean useCache  = false;
	/**
	 * This array, hideTitleFlags and imageUrls are all indexed by position, so they must keep the
	 * same length; getCount takes it from imageUrls.
	 */
	private boolean layoutVisibleFlags[] = {false, false, true, false, false, false};// 各项线性布局是否可见
	
	public ImageGridAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return imageUrls.length;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) { 
			convertView = LayoutInflater.from(context).inflate(R.layout.big_image_item, null);
			// The padding is applied only when a row is first inflated; recycled views keep it.
			convertView.setPadding(1, 1, 1, 1);
		}
		
		//设置线性可见性
		LinearLayout layout = (LinearLayout) convertView.findViewById(R.id.R_bigImageItemLayout);
		// Both branches are needed because a recycled view keeps its old visibility; position 2
		// shows the layout and every other position hides it.
		if (this.layoutVisibleFlags[position]) {
			layout.setVisibility(View.VISIBLE);
		}
		else {
			layout.setVisibility(View.INVISIBLE);
		}

		ImageView imageView = (ImageView) convertView.findViewById(R.id.R_bigImageItemImageView);

		// 支持缓存加载和普通加载
		if (!this.useCache) {
			//普通方式获取图片
			imageLoader.loadImage(this.imageUrls[position], this, imageView);
		}
		else {
			//缓存方式获取图片
			Bitmap bitmap = imageLoader.getBitmapFromCache(this.imageUrls[position]);
			if (bitmap != null) {
				imageView.setImageBitmap(bitmap);
			}
			else {
				//默认
				imageView.setImageResource(R.drawable.default_icon);
			}
		}

		TextView title = (TextView) convertView.findViewById(R.id.R_bigImageItemTitle);
		
		// Position 3 and later show their title, while positions 0 to 2 hide it; both branches are
		// set for the same recycling reason as the layout.
		if (this.hideTitleFlags[position]) {
			title.setVisibility(View.INVISIBLE);
		}
		else {
			title.setVisibility(View.VISIBLE);
		}

		return convertView;
	}
	/**
	 * Declared after getView but still initialized when the adapter is constructed, before any
	 * getView call.
	 */
	private boolean[] hideTitleFlags = {true, true, true, false, false, false};
}
