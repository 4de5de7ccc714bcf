/*
 * Binds a list of CommentEntity objects to comment rows, each showing an avatar, a name line, a
 * relative time, the comment text and reply, edit and delete icons. getView fills the row for one
 * position and attaches new click listeners that forward to the CommentActionListener given at
 * construction. The list is kept by reference, so changes the caller makes to it appear once the
 * adapter is refreshed.
 */
package com.iflytek.hipanda.childshow.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.iflytek.component.ImageLoader;
import com.iflytek.hipanda.R;
import com.iflytek.hipanda.childshow.model.CommentEntity;
import com.iflytek.hipanda.common.APPSettingHelper;
import com.iflytek.hipanda.util.DateUtil;

import java.util.Date;
import java.util.List;

/**
 * 评论列表数据适配器
 * 
 * @类名 CommentAdapter
 */
public class CommentAdapter extends BaseAdapter {
	private Context context;
	private List<CommentEntity> comments;
	private LayoutInflater inflater;
	private ImageLoader imageLoader;
	/**
	 * Package-visible so the three comment click listeners can read it at tap time; when it is
	 * null, taps do nothing.
	 */
	CommentActionListener listener;

	public CommentAdapter(Context content, List<CommentEntity> comments, CommentActionListener listener) {
		this.context = content;
		this.comments = comments;
		this.listener = listener;
		this.imageLoader = new ImageLoader();
	}

	@Override
	public int getCount() {
		return comments == null ? 0 : comments.size();
	}

	@Override
	public Object getItem(int position) {
		return comments.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// The inflater is fetched only when a row must be inflated; recycled rows go straight
			// to binding.
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.record_detail_comment, null);
		}

		ImageView iconView = (ImageView) convertView.findViewById(R.id.comments_content_usericon_image);
		TextView nameView = (TextView) convertView.findViewById(R.id.comments_content_nick_name);
		TextView timeView = (TextView) convertView.findViewById(R.id.comments_content_comment_create_time);
		TextView commentView = (TextView) convertView.findViewById(R.id.comments_content_comment_text);
		ImageView editView = (ImageView) convertView.findViewById(R.id.comments_content_comment_edit_icon);
		ImageView deleteView = (ImageView) convertView.findViewById(R.id.comments_content_comment_delete_icon);
		ImageView responseView = (ImageView) convertView.findViewById(R.id.comments_content_comment_response_icon);

		if (comments != null && comments.size() > 0) {
			CommentEntity comment = comments.get(position);
			if (comment != null) {
				// Resetting to the default icon first keeps a recycled row from showing the
				// previous comment's avatar until the new one loads.
				iconView.setImageResource(R.drawable.default_icon);
				imageLoader.loadImage(comment.getMastericonurl(), this, iconView);

				// A non-empty slaver uid marks a reply, so the name line reads "master 回复 slaver";
				// String.valueOf turns a null master name into the text null.
				if (!TextUtils.isEmpty(comment.getSlaverUid())) {
					nameView.setText(new StringBuilder(String.valueOf(comment.getMasterName())).append(" 回复 ").append(comment.getSlaverName()).toString());
				} else {
					nameView.setText(comment.getMasterName());
				}

				Date createDate = DateUtil.parseDate(comment.getCreateTime());
				Date serverDate = DateUtil.parseDate(comment.getServerTime());
				// If the create time does not parse, the server time is used in its place, so both
				// arguments are the server date.
				timeView.setText(DateUtil.formatTimeAgo((createDate == null ? serverDate : createDate), serverDate));
				commentView.setText(comment.getComment());

				// An editable comment keeps exactly one of the two icons: the current user's own
				// comment keeps delete and hides edit, and anyone else's keeps edit and hides
				// delete.
				if (comment.isEdit()) {
					editView.setVisibility(View.VISIBLE);
					deleteView.setVisibility(View.VISIBLE);
					if (!APPSettingHelper.User.getUid().equals(comment.getMasterUid())) {
						deleteView.setVisibility(View.GONE);
					} else {
						editView.setVisibility(View.GONE);
					}
				} else {
					editView.setVisibility(View.GONE);
					deleteView.setVisibility(View.GONE);
				}
				
				// Listeners are rebuilt on every bind, so a recycled row always reports its
				// current position and comment.
				responseView.setOnClickListener(new CommentReplyClickListener(this, position, comment));
				editView.setOnClickListener(new CommentEditClickListener(this, position, comment));
				deleteView.setOnClickListener(new CommentDeleteClickListener(this, position, comment));
			}
		}

		return convertView;
	}

}
