/*
 * Shows a conversation of FeedBack entries with one of two layouts per entry. Entries whose
 * isAdmin is exactly the string "true" use feedback_item_other. All others use feedback_item_self
 * and load the current user's icon. The icon URL and local icon id are read once, in the
 * constructor, from the stored UserDTO, so rows built later reuse those values even if the user
 * changes.
 */
package com.iflytek.hipanda.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.iflytek.component.ImageLoader;
import com.iflytek.hipanda.R;
import com.iflytek.hipanda.common.APPSettingHelper;
import com.iflytek.hipanda.pojo.FeedBack;
import com.iflytek.hipanda.pojo.UserDTO;

import java.util.List;

public class FeedbackAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<FeedBack> feedbacks;
	private Context context;
	private final ImageLoader imageLoader = new ImageLoader();

	String iconUrl;
	/**
	 * Stays -1, with iconUrl null, when no UserDTO is stored; both values are passed as they are
	 * to loadImageUseDefault.
	 */
	int localIcon = -1;

	public FeedbackAdapter(Context context, List<FeedBack> feedbacks) {

		this.inflater = LayoutInflater.from(context);
		this.feedbacks = feedbacks;
		this.context = context;

		UserDTO userDTO = APPSettingHelper.getIt(context).getUserDTO();
		if (userDTO != null) {
			iconUrl = userDTO.getIcon();
			localIcon = userDTO.getLocalIcon();
		}
	}

	@Override
	public int getCount() {
		// A null list shows as an empty conversation.
		return feedbacks == null ? 0 : feedbacks.size();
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
		FeedBack feedback = feedbacks.get(position);
		// Calling equals on the literal means a null or any other value falls through to the self
		// layout.
		if ("true".equals(feedback.getIsAdmin())) {
			convertView = inflater.inflate(R.layout.feedback_item_other, null);
		}else {
			convertView = inflater.inflate(R.layout.feedback_item_self, null);
			ImageView imageView = (ImageView) convertView.findViewById(R.id.icon);
			imageLoader.loadImageUseDefault(this.iconUrl, FeedbackAdapter.this, imageView, this.localIcon, this.context);
		}

		// Both layouts must contain feedback_content, since the lookup runs for either branch.
		TextView feedContent = (TextView) convertView
				.findViewById(R.id.feedback_content);
		feedContent.setText(feedback.getContent());

		return convertView;
	}

}
