/*
 * Backs the list inside a message view with a mixed list of rows: media items, sub menus and
 * possibly other objects. Each row reuses or inflates a layout, sets a title and picks one of the
 * message view's icon drawables. Index 1 is used when the item's URL is already selected, 0 when
 * it is not, and 2 for every non-media row. setData replaces the list reference without copying it
 * and asks the list to redraw.
 */
package com.iflytek.hipanda.control;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.iflytek.hipanda.R;
import com.iflytek.hipanda.game.data.MediaItem;
import com.iflytek.hipanda.game.source.GameMessageSource;

import java.util.ArrayList;

/**
 * Rows of a message: its media items (check icon shows whether selected) and
 * its sub menus (opened on click).
 */
class MessageAdapter extends BaseAdapter {
	final MessageItemView messageView;
	private ArrayList<Object> data = new ArrayList<Object>();

	MessageAdapter(MessageItemView messageView) {
		this.messageView = messageView;
	}

	final void setData(ArrayList<Object> data) {
		// A null list becomes an empty one, so getCount and getView never dereference null.
		this.data = data != null ? data : new ArrayList<Object>();
		notifyDataSetChanged();
	}

	final int getDataCount() {
		return data.size();
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(messageView.getContext()).inflate(
					R.layout.message_list_item, parent, false);
		}
		Object obj = data.get(position);
		TextView title = (TextView) convertView.findViewById(R.id.message_item_title);
		ImageView icon = (ImageView) convertView.findViewById(R.id.message_item_icon);
		if (obj instanceof MediaItem) {
			MediaItem item = (MediaItem) obj;
			title.setText(item.getTitle());
			// For example, an item whose URL containsItem reports as selected gets
			// iconDrawables.get(1), the checked icon; an unselected item gets index 0.
			icon.setImageDrawable(messageView.iconDrawables.get(
					messageView.containsItem(item.getUrl()) ? 1 : 0));
		} else {
			// Sub menu rows show the source title. Any other object shows String.valueOf, so a
			// null entry reads "null".
			title.setText(obj instanceof GameMessageSource ? ((GameMessageSource) obj).getTitle()
					: String.valueOf(obj));
			icon.setImageDrawable(messageView.iconDrawables.get(2));
		}
		return convertView;
	}
}
