/*
 * Shows each hit list entry as a logo, name and description, tinting both texts with the entry's
 * own color; the list passed in must not be null because getCount reads its size directly.
 */
package com.iflytek.hipanda.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.iflytek.hipanda.R;
import com.iflytek.hipanda.pojo.HitListDTO;

import java.util.List;

public class HitListAdapter extends BaseAdapter {

	private final LayoutInflater inflater;
	private final List<HitListDTO> hitListItems;

	public HitListAdapter(Context context, List<HitListDTO> hitListItems) {
		inflater = LayoutInflater.from(context);
		this.hitListItems = hitListItems;
	}

	@Override
	public int getCount() {
		return hitListItems.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = inflater.inflate(R.layout.hot_list_item, null);
		ImageView iv_logo = (ImageView) view.findViewById(R.id.hotListImageLogo);
		TextView hotListName = (TextView) view.findViewById(R.id.hotListName);
		TextView hotListBrief = (TextView) view.findViewById(R.id.hotListBrief);
		HitListDTO hotListItem = hitListItems.get(position);

		hotListBrief.setText(hotListItem.getDescription());// 榜单描述
		hotListName.setText(hotListItem.getTitle());// 榜单名称
		// getImageLogo is used as a drawable resource id, not a URL.
		iv_logo.setImageResource(hotListItem.getImageLogo());// 榜单logo

		// getColor on the entry returns a color resource id, resolved here to the actual color
		// through the row's resources.
		int color = view.getResources().getColor(hotListItem.getColor());// 榜单颜色
		
		hotListName.setTextColor(color);
		hotListBrief.setTextColor(color);
		
		return view;
	}
}
