/*
 * Binds a list of users to grid cells that show an avatar, a name and an optional rising-star
 * badge with a description. Cells are square and sized from the grid width passed in. The avatar
 * load goes to a shared image loader along with the user's fallback resource.
 */
package com.iflytek.hipanda.childshow.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iflytek.component.ImageLoader;
import com.iflytek.hipanda.R;
import com.iflytek.hipanda.childshow.model.UserInfoEntity;

import java.util.List;

public class UserAvatarAdapter extends BaseAdapter {
	/**
	 * Static, so every adapter instance shares one loader.
	 */
	private static final ImageLoader imageLoader = new ImageLoader();
	private final Context context;
	private List<UserInfoEntity> users;
	private int gridWidth;

	public UserAvatarAdapter(Context context, List<UserInfoEntity> list, int gridWidth) {
		this.context = context;
		this.users = list;
		this.gridWidth = gridWidth;
	}

	@Override
	public int getCount() {
		// A null list yields an empty grid.
		return users != null ? users.size() : 0;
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
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_section, null);
		}
		
		ImageView iconImg = (ImageView) convertView
				.findViewById(R.id.item_section_img_icon);
		// Two square columns: 16 pixels are taken from the width before halving, so a grid width
		// of 336 gives 160 by 160 icons. The params are set on every bind, including for recycled
		// views.
		iconImg.setLayoutParams(new LinearLayout.LayoutParams(
				(gridWidth-16)/2, (gridWidth-16)/2));
		if (users != null && users.size() > 0) {
			UserInfoEntity user = users.get(position);
			if (user != null) {
				imageLoader.loadImageUseDefault(user.getIconUrl(), this,
						iconImg, user.getResId(), context);

				TextView title = (TextView) convertView
						.findViewById(R.id.item_section_txt_title);
				title.setText(user.getName()
						);
				TextView img_spark = (TextView) convertView
						.findViewById(R.id.item_section_img_spark);
				TextView txt_desc = (TextView) convertView
						.findViewById(R.id.item_section_txt_desc);

				// A positive rising-star value shows the badge. Otherwise the badge and
				// description are both hidden, which also clears them from a recycled cell.
				if (user.getRisingStar() > 0) {
					img_spark.setVisibility(View.VISIBLE);
					img_spark.setText(context
							.getString(R.string.page_show_risingStar));
					Drawable drawable = context.getResources().getDrawable(
							R.drawable.icon_spark);
					// The icon is drawn in a 59 by 39 box that starts one pixel in from the
					// top-left.
					drawable.setBounds(1, 1, 60, 40);
					img_spark.setCompoundDrawablePadding(5);//设置图标与文字的间距
					img_spark.setCompoundDrawables(drawable, null, null, null);

					if(!TextUtils.isEmpty(user.getDescRisingStar())){
						txt_desc.setVisibility(View.VISIBLE);
						txt_desc.setText(user.getDescAdmin());
						txt_desc.setTextColor(Color.WHITE);
					}else{
						txt_desc.setVisibility(View.GONE);
					}
}
				else{
					img_spark.setVisibility(View.GONE);
					txt_desc.setVisibility(View.GONE);
				}

			}
		}

		return convertView;
	}
}
