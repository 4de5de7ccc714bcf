/*
 * Shows one page of split-age entries as square grid tiles, each with an image loaded from its
 * picture URL and its name on a white background. Data arrives only through setPage; a null page
 * or null list counts as empty.
 */
package com.iflytek.hipanda.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iflytek.component.ImageLoader;
import com.iflytek.hipanda.R;
import com.iflytek.hipanda.pojo.PageDTO;
import com.iflytek.hipanda.pojo.SplitAgeDTO;

public class SplitAgeAdapter extends BaseAdapter {

	private PageDTO<SplitAgeDTO> page;
	private Context context;
	private ImageLoader imageLoader = new ImageLoader();
	private int  width ;

	private boolean dirty = false;
	
	public Object getItem(int position) {
		return getSplitAge(position);
	}

	public SplitAgeAdapter(Context context, int width) {
		super();
		this.context = context;
		this.width =width;
	}

	/**
	 * Only swaps the reference; the grid redraws once notifyDataSetChanged is called.
	 */
	public void setPage(PageDTO<SplitAgeDTO> page) {
		this.page = page;
	}

	public int getCount() {
		return page == null || page.getList() == null ? 0 : page.getList()
				.size();
	}

	/**
	 * Shared by getItem and getView; null when there is no page or list.
	 */
	public SplitAgeDTO getSplitAge(int position) {
		return page == null || page.getList() == null ? null : page.getList()
				.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			// Inflates a layout given by numeric id; the side is (width - 16) / 3, so a width of
			// 720 gives 234, set only when the tile is first inflated.
			convertView = LayoutInflater.from(this.context).inflate(
					2130903103, null);
			AbsListView.LayoutParams params= new AbsListView.LayoutParams(((width-16)/3),((width-16)/3));
			
			convertView.setLayoutParams(params);
		}
		SplitAgeDTO splitAge = getSplitAge(position);
		TextView tv = null;
		ImageView iv = null;
		LinearLayout ll = (LinearLayout) convertView.findViewById(R.id.item);
		// Reset on every bind, recycled tiles included.
		ll.setBackgroundColor(Color.rgb(255, 255, 255));
		iv = (ImageView) convertView.findViewById(R.id.photo);
		imageLoader.loadImage(splitAge.getPicurl(), this, iv);
		
		tv = (TextView) convertView.findViewById(R.id.name);
		
		tv.setText(splitAge.getName());
		
		return convertView;

	}

}
