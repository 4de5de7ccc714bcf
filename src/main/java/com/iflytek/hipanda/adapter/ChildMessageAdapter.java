/*
 * Lists one page of messages, each row showing a left resource name, a localized message-type word
 * and a right resource name. Clicks on either name reach the listener set through setListener, via
 * ChildNameClickListener and ChildResNameClickListener, which carry the row position.
 */
package com.iflytek.hipanda.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.iflytek.hipanda.R;
import com.iflytek.hipanda.pojo.ChildShowMessage;
import com.iflytek.hipanda.pojo.PageDTO;

public class ChildMessageAdapter extends BaseAdapter {

	/**
	 * Read by both name click listeners; null until setListener is called, and name clicks are
	 * ignored meanwhile.
	 */
	ChildMessageListener listener;
	private final LayoutInflater inflater;
	private Context context;
	/**
	 * Must be non-null with a non-null list, since count, item and view read it unchecked.
	 */
	PageDTO<ChildShowMessage> messages;

	public ChildMessageAdapter(Context context, PageDTO<ChildShowMessage> messages) {
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		this.messages = messages;
	}
	
	public void setListener(ChildMessageListener listener) {
		this.listener = listener;
	}

	public int getCount() {
		return this.messages.getList().size();
	}

	public Object getItem(int position) {
		return this.messages.getList().get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ChildShowMessage child = this.messages.getList()
				.get(position);
		// A new row is inflated every call, so names from an earlier row never linger when a
		// resource is null.
		convertView = LayoutInflater.from(this.context).inflate(R.layout.adapter_message, null);
		convertView.setPadding(1, 1, 1, 1);
		TextView leftNameTV = (TextView) convertView.findViewById(R.id.leftName);
		TextView typeTV = (TextView) convertView.findViewById(R.id.msgType);
		TextView rightNameTV = (TextView) convertView.findViewById(R.id.rightName);
		if (child != null) {
			String msgType = child.getMsgType();
			StringBuilder sb = new StringBuilder();
			// comment, reply and praise map to their string resources; an empty or other type
			// leaves the type text empty.
			if (!TextUtils.isEmpty(msgType)) {
				if (msgType.equals("comment")) {
					sb.append(context.getString(R.string.comment));
				} else if (msgType.equals("reply")) {
					sb.append(context.getString(R.string.reply));
				} else if (msgType.equals("praise")) {
					sb.append(context.getString(R.string.commend));
				}
			}
			if (child.getResource0() != null) {
				leftNameTV.setText(child.getResource0().getResName());
			}
			
			typeTV.setText(sb.toString());
			if (child.getResource1() != null) {
				rightNameTV.setText(child.getResource1().getResName());
			}
			leftNameTV.setOnClickListener(new ChildNameClickListener(this, position));
			rightNameTV.setOnClickListener(new ChildResNameClickListener(this, position));
		}
		return convertView;
	}

}
