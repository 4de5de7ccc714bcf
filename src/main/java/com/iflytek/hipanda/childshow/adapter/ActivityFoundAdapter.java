/*
 * List adapter for the entries on an activity's detail page. Each row shows the uploader's name
 * and icon. When the entry carries a record, the row also shows the record's name, its formatted
 * time, the listen count and the praise count. The praise count is shown only while the activity
 * is ongoing. Rows are reused through convertView, and a null list gives a count of zero.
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
import com.iflytek.hipanda.childshow.model.FoundInfoEntity;
import com.iflytek.hipanda.childshow.model.RecordInfoEntity;
import com.iflytek.hipanda.util.CommonUtil2;

import java.util.List;

/**
 * 活动详情页中参与作品（或活动视频）列表的适配器
 */
public class ActivityFoundAdapter extends BaseAdapter {
	/**
	 * The loader is static, so all instances of this adapter share one image loader.
	 */
	private static final ImageLoader imageLoader = new ImageLoader();
	private final Context context;
	private final List<FoundInfoEntity> items;
	/** 活动进行中时可点赞，显示点赞数 */
	private final boolean isContinue;

	/**
	 * @param listType 列表类型：769 参与作品，771 活动视频
	 */
	public ActivityFoundAdapter(Context context, List<FoundInfoEntity> items,
			boolean isContinue, int listType) {
		this.context = context;
		this.items = items;
		this.isContinue = isContinue;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		// This assumes the list is not null. With a null list, getCount reports zero items, so the
		// list view does not ask for any item.
		return items.get(position);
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
			convertView = LayoutInflater.from(context).inflate(R.layout.activity_found_item, null);
		}
		ImageView iconView = (ImageView) convertView.findViewById(R.id.activity_found_icon);
		TextView nameView = (TextView) convertView.findViewById(R.id.activity_found_user_name);
		TextView titleView = (TextView) convertView.findViewById(R.id.activity_found_record_name);
		TextView timeView = (TextView) convertView.findViewById(R.id.activity_found_record_time);
		TextView listenView = (TextView) convertView.findViewById(R.id.activity_found_listen_count);
		TextView praiseView = (TextView) convertView.findViewById(R.id.activity_found_praise_count);

		FoundInfoEntity info = items.get(position);
		nameView.setText(info.getuName());
		imageLoader.loadImageUseDefault(info.getIconUrl(), this, iconView, info.getResId(), context);
		RecordInfoEntity record = info.getRecordInfo();
		// The record fields are filled only when the entry carries a record.
		if (record != null) {
			titleView.setText(record.getRecordName());
			// The record time is passed through CommonUtil2.formatTime before display. Both counts
			// are shown as plain decimal strings.
			timeView.setText(CommonUtil2.formatTime(record.getRecordTime()));
			listenView.setText(String.valueOf(record.getListenCount()));
			praiseView.setText(String.valueOf(record.getPraiseCount()));
		}
		// Visibility is set on every bind, in both directions, so reused rows follow isContinue.
		// GONE also removes the view's space from the row.
		praiseView.setVisibility(isContinue ? View.VISIBLE : View.GONE);
		return convertView;
	}
}
