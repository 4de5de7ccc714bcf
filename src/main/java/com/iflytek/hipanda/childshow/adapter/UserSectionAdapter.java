/*
 * Lists sections of users, each row a title above a grid of avatars fed by its own
 * UserAvatarAdapter. All rows share one item width, worked out at construction. Each grid carries
 * its section as a tag so SectionItemClickListener can map a tapped cell back to a user.
 */
package com.iflytek.hipanda.childshow.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.iflytek.hipanda.R;
import com.iflytek.hipanda.childshow.model.UserInfoEntity;
import com.iflytek.hipanda.childshow.model.UserInfoEntityList;
import com.iflytek.hipanda.util.DisplayUtil;

import java.util.List;

public class UserSectionAdapter extends BaseAdapter {

	/**
	 * Package-visible so the click listener can start activities from it.
	 */
	Context context;
	private List<UserInfoEntityList> groups;
	private int itemWidth;
	
	public UserSectionAdapter(Context context, List<UserInfoEntityList> list) {
		this.context = context;
		this.groups = list;
		
		// getDimension returns pixels as a float, which is truncated here; a 720-pixel screen with
		// a 48-pixel side gives an item width of 672.
		int side = (int) context.getResources().getDimension(R.dimen.list_side);
		itemWidth = DisplayUtil.screenWidth - side;
	}
	
	public void clear(){
		// Empties the list passed to the constructor, because the adapter holds that same list.
		if(groups != null)
			groups.clear();
	}

	@Override
	public int getCount() {
		return groups == null ? 0 : groups.size();
	}

	@Override
	public Object getItem(int position) {
		return groups == null ? null : groups.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		SectionViewHolder h = null;
		if (convertView == null) {
			h = new SectionViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_layout_section, null, false);
			h.title = (TextView) convertView
					.findViewById(R.id.item_layout_section_txt_title);
			h.grid = (GridView) convertView
					.findViewById(R.id.item_layout_section_grid);
			
			convertView.setTag(h);
		} else {
			h = (SectionViewHolder) convertView.getTag();
		}

		if (groups == null)
			return convertView;

		if (h.grid != null) {
			UserInfoEntityList section = groups.get(position);
			
			// Set even when the section is null, so a recycled grid drops its old section and
			// clicks on it do nothing.
			h.grid.setTag(section);
			
			if (section != null) {
				List<UserInfoEntity> data = section.getList();
				UserAvatarAdapter adapter = new UserAvatarAdapter(context,
						data, itemWidth);
				h.grid.setAdapter(adapter);

				h.title.setText(data != null && !data.isEmpty() ? data.get(0)
						.getDescRisingStar() : "");
			}
			h.grid.setOnItemClickListener(new SectionItemClickListener(this));
		}

		return convertView;
	}
	
}
