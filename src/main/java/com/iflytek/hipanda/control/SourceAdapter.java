/*
 * Backs the source list. Rows cycle through the source view's background ids by position, carry
 * their item as the view tag and show the title. A check box is hidden while the source data is
 * the root category; otherwise it is checked when the source view contains the item's id.
 */
package com.iflytek.hipanda.control;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.iflytek.hipanda.R;
import com.iflytek.hipanda.game.data.MediaItem;

import java.util.ArrayList;

/**
 * Rows of the source list: coloured background, title and a check box (not
 * on the root category); each row carries its item as tag.
 */
class SourceAdapter extends BaseAdapter {
	final SourceItemView sourceView;
	private ArrayList<MediaItem> items = new ArrayList<MediaItem>();

	SourceAdapter(SourceItemView sourceView) {
		this.sourceView = sourceView;
	}

	final void setItems(ArrayList<MediaItem> items) {
		this.items = items != null ? items : new ArrayList<MediaItem>();
		// A null list becomes an empty one, so getCount returns 0 instead of throwing.
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(sourceView.getContext()).inflate(
					R.layout.source_list_item, parent, false);
		}
		MediaItem item = items.get(position);
		convertView.setTag(item);
		// For example, with three backgrounds, position 4 uses index 1. backgroundIds must not be
		// empty, since position % 0 throws ArithmeticException.
		convertView.setBackgroundResource(sourceView.backgroundIds.get(position % sourceView.backgroundIds.size()));
		((TextView) convertView.findViewById(R.id.source_item_title)).setText(item.getTitle());

		CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.source_item_check);
		// A focusable or clickable box would take the tap from the row; here it only shows state
		// set by the click listener.
		checkBox.setFocusable(false);
		checkBox.setClickable(false);
		// Missing source data counts as not root, so the check boxes are shown.
		boolean root = sourceView.sourceData != null && sourceView.sourceData.isRoot();
		checkBox.setVisibility(root ? View.GONE : View.VISIBLE);
		checkBox.setChecked(sourceView.containsItem(item.getId()));
		return convertView;
	}
}
