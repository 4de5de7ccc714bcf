/*
 * Backs the search result list. Each row stores its MediaItem as the view tag so code holding the
 * row can read the item, shows the title, and shows a check box only while the search view's
 * showFooter is set. The box is checked when the item's id matches one in the view's
 * selectedItems.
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

/** Rows of the search result list; each row carries its item as tag. */
class SearchItemAdapter extends BaseAdapter {
	final SearchItemView searchView;
	private ArrayList<MediaItem> items = new ArrayList<MediaItem>();

	SearchItemAdapter(SearchItemView searchView) {
		this.searchView = searchView;
	}

	final void setItems(ArrayList<MediaItem> items) {
		// A null list becomes an empty one, so getCount returns 0 instead of throwing.
		this.items = items != null ? items : new ArrayList<MediaItem>();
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

	/**
	 * Compares ids rather than object references, so a different MediaItem object with the same id
	 * counts as selected. The scan runs once per drawn row over the whole selection.
	 */
	private boolean isSelected(MediaItem item) {
		for (MediaItem selected : searchView.selectedItems) {
			if (selected.getId().equals(item.getId())) {
				return true;
			}
		}
		return false;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(searchView.getContext()).inflate(
					R.layout.source_list_item, parent, false);
		}
		MediaItem item = items.get(position);
		convertView.setTag(item);
		((TextView) convertView.findViewById(R.id.source_item_title)).setText(item.getTitle());
		CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.source_item_check);
		// The box is neither focusable nor clickable, so taps go to the list's row click handling
		// and the box only reflects the selection.
		checkBox.setFocusable(false);
		checkBox.setClickable(false);
		checkBox.setVisibility(searchView.showFooter ? View.VISIBLE : View.GONE);
		checkBox.setChecked(isSelected(item));
		return convertView;
	}
}
