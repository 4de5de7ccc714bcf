/*
 * Shows recording rows with a name, duration, recommend mark, edit button, statistics and date
 * labels. getView builds or reuses a RecordViewHolder and then applies two flags: readOnly picks a
 * separate height and hides the stats block, and editMode hides the edit button. A tap on the edit
 * area reports the row position, through RecordItemClickListener, to the RecordSelectListener set
 * by setItemClickListener. Date headings come from CalendarLabelHelper, which receives the whole
 * list and the position.
 */
package com.iflytek.hipanda.childshow.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iflytek.hipanda.R;
import com.iflytek.hipanda.adapter.CalendarLabelHelper;
import com.iflytek.hipanda.childshow.model.RecordInfoEntity;

import java.util.List;

/**
 * 录音列表适配器
 * 
 * @类名 RecordAdapter
 */
public class RecordAdapter extends BaseAdapter {
	private static final String TAG = RecordAdapter.class.getSimpleName();
	private Context context;
	private LayoutInflater inflater;
	private boolean editMode;
	private boolean readOnly;
	/**
	 * Kept by reference; setRecords swaps it, and each bind also hands it to CalendarLabelHelper.
	 */
	List<RecordInfoEntity> records;
	/**
	 * Read by RecordItemClickListener at tap time; when it is null, taps do nothing.
	 */
	RecordSelectListener listener;

	public RecordAdapter(Context context, List<RecordInfoEntity> records) {
		this.context = context;
		this.records = records;
		this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void setItemClickListener(RecordSelectListener listener) {
		this.listener = listener;
	}

	public void setEditMode(boolean editMode) {
		this.editMode = editMode;
	}

	public void setReadOnly(boolean readOnly) {
		this.readOnly = readOnly;
	}

	public void setRecords(List<RecordInfoEntity> records) {
		this.records = records;
	}

	@Override
	public int getCount() {
		return records == null ? 0 : records.size();
	}

	@Override
	public Object getItem(int position) {
		return records.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The holder caches view lookups so recycled rows skip findViewById; it is stored as the
		// row's tag.
		RecordViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.record_list_item, null);
			holder = new RecordViewHolder();

			holder.titleView = (TextView) convertView.findViewById(R.id.record_list_item_title);
			holder.subtitleView = (TextView) convertView.findViewById(R.id.record_list_item_subtitle);
			holder.nameView = (TextView) convertView.findViewById(R.id.record_list_item_record_name);
			holder.timeView = (TextView) convertView.findViewById(R.id.record_list_item_record_time);
			holder.praiseView = (TextView) convertView.findViewById(R.id.record_list_item_praise_count);
			holder.listenView = (TextView) convertView.findViewById(R.id.record_list_item_listen_count);
			holder.shareView = (TextView) convertView.findViewById(R.id.record_list_item_share_count);
			holder.praiseIcon = (ImageView) convertView.findViewById(R.id.record_list_item_praise_icon);
			holder.listenIcon = (ImageView) convertView.findViewById(R.id.record_list_item_listen_icon);
			holder.shareIcon = (ImageView) convertView.findViewById(R.id.record_list_item_share_icon);
			holder.commentView = (TextView) convertView.findViewById(R.id.record_list_item_comment_count);
			holder.commentIcon = (ImageView) convertView.findViewById(R.id.record_list_item_comment_icon);
			holder.editLayout = (LinearLayout) convertView.findViewById(R.id.record_list_item_edit_layout);
			holder.statsLayout = (LinearLayout) convertView.findViewById(R.id.record_list_item_stats_layout);
			holder.containerLayout = (LinearLayout) convertView.findViewById(R.id.record_list_item_container_layout);
			convertView.setTag(holder);
		} else {
			holder = (RecordViewHolder) convertView.getTag();
		}

		// 设置不同状态的高度
		int itemHeight = (int) (readOnly ? context.getResources().getDimension(R.dimen.record_list_item_height_read_only) : context.getResources()
				.getDimension(R.dimen.record_list_item_height));
		// The height is set again on every bind because a recycled row may have been sized for the
		// other readOnly state; the cast requires the container's layout params to be
		// RelativeLayout.LayoutParams.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.containerLayout.getLayoutParams();
		params.height = itemHeight;
		holder.containerLayout.setLayoutParams(params);

		// The icons are made visible before the state checks, so a row that last showed an
		// unreviewed record gets them back.
		holder.praiseIcon.setVisibility(View.VISIBLE);
		holder.listenIcon.setVisibility(View.VISIBLE);
		holder.shareIcon.setVisibility(View.VISIBLE);
		holder.commentIcon.setVisibility(View.VISIBLE);
		// 录音名称
		if (records != null && position < records.size()) {
			holder.nameView.setText(records.get(position).getRecordName());
			// A recommended record gets the recommend icon to the right of its name with 10 pixels
			// of padding; other records clear any compound drawable a recycled row still carries.
			if (records.get(position).isRecommend()) {
				Drawable drawable = context.getResources().getDrawable(R.drawable.recommend_icon);
				drawable.setBounds(1, 1, 45, 51);
				holder.nameView.setCompoundDrawables(null, null, drawable, null);
				holder.nameView.setCompoundDrawablePadding(10);
			} else {
				holder.nameView.setCompoundDrawables(null, null, null, null);
			}
			// The record time is turned into text and given an s suffix, e.g. 12 shows as 12s.
			holder.timeView.setText(new StringBuilder(String.valueOf(records.get(position).getRecordTime())).append("s").toString());
		}
		// 编辑图标
		holder.editLayout.setTag(position);
		// The position is stored as the edit area's tag, which RecordItemClickListener parses back
		// to an int; a new listener is created on each bind.
		holder.editLayout.setOnClickListener(new RecordItemClickListener(this));
		// Edit mode uses INVISIBLE rather than GONE, so the button keeps its space and the row
		// layout does not shift.
		if (editMode) {
			holder.editLayout.setVisibility(View.INVISIBLE);
		} else {
			holder.editLayout.setVisibility(View.VISIBLE);
		}

		if (readOnly) {
			holder.statsLayout.setVisibility(View.GONE);
		} else {
			holder.statsLayout.setVisibility(View.VISIBLE);
			// Review state 0 means not yet reviewed: the icons hide, the praise field shows 待审核,
			// the listen and share fields go blank and the comment count reads 0.
			if (records.get(position).getReviewState() == 0) {
				// 未审核返回0
				holder.praiseIcon.setVisibility(View.GONE);
				holder.praiseView.setText("待审核");
				holder.listenIcon.setVisibility(View.GONE);
				holder.listenView.setText("");
				holder.shareIcon.setVisibility(View.GONE);
				holder.shareView.setText("");
				holder.commentIcon.setVisibility(View.GONE);
				holder.commentView.setText("0");
			} else {
				holder.praiseIcon.setVisibility(View.VISIBLE);
				holder.praiseView.setText(new StringBuilder(String.valueOf(records.get(position).getPraiseCount())).toString());
				holder.listenIcon.setVisibility(View.VISIBLE);
				holder.listenView.setText(new StringBuilder(String.valueOf(records.get(position).getListenCount())).toString());
				holder.shareIcon.setVisibility(View.VISIBLE);
				holder.shareView.setText(new StringBuilder(String.valueOf(records.get(position).getShareCount())).toString());
				holder.commentIcon.setVisibility(View.VISIBLE);
				holder.commentView.setText(new StringBuilder(String.valueOf(records.get(position).getCommentCount())).toString());
			}
		}

		// Called on every bind, readOnly or not, so the title and subtitle views are refreshed for
		// this position.
		CalendarLabelHelper.getInstance().bindDateLabels(records, position, holder.titleView, holder.subtitleView);
		return convertView;
	}
	
}
