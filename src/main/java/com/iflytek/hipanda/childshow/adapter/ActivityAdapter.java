/*
 * List adapter for child-show activities. Each row shows the activity's title, its intro, an
 * ongoing or ended label, and a photo loaded through a shared ImageLoader. Rows are reused through
 * convertView, and a null list gives a count of zero.
 */
package com.iflytek.hipanda.childshow.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.iflytek.component.ImageLoader;
import com.iflytek.hipanda.R;
import com.iflytek.hipanda.childshow.model.ActivityEntity;

import java.util.List;

/**
 * 孩子秀活动列表适配器：活动图片、标题、简介、进行状态
 */
public class ActivityAdapter extends BaseAdapter {
	/**
	 * The loader is static, so one loader is shared by every adapter instance.
	 */
	private static final ImageLoader imageLoader = new ImageLoader();
	private final Context context;
	private final List<ActivityEntity> activities;

	public ActivityAdapter(Context context, List<ActivityEntity> activities) {
		this.context = context;
		this.activities = activities;
	}

	@Override
	public int getCount() {
		return activities == null ? 0 : activities.size();
	}

	@Override
	public Object getItem(int position) {
		// This assumes the list is not null. With a null list, getCount reports zero items, so the
		// list view does not ask for any item.
		return activities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// The row is inflated with a null parent, so any layout params on the row's root in
			// XML are ignored.
			convertView = LayoutInflater.from(context).inflate(R.layout.activity_list_item, null);
		}
		ImageView imageView = (ImageView) convertView.findViewById(R.id.activity_item_image);
		TextView titleView = (TextView) convertView.findViewById(R.id.activity_item_title);
		TextView introView = (TextView) convertView.findViewById(R.id.activity_item_intro);
		TextView stateView = (TextView) convertView.findViewById(R.id.activity_item_state);

		ActivityEntity activity = activities.get(position);
		titleView.setText(activity.getTitle());
		introView.setText(activity.getIntro());
		// When isContinue is true the label reads 进行中 (ongoing); when it is false the label reads
		// 已结束 (ended).
		stateView.setText(activity.isContinue() ? "进行中" : "已结束");
		// The placeholder banner is set first, so a reused row does not keep showing the previous
		// activity's picture while the new photo loads.
		imageView.setImageResource(R.drawable.banner_child_show);
		imageLoader.loadImage(activity.getPhotoUrl(), this, imageView);
		return convertView;
	}
}
