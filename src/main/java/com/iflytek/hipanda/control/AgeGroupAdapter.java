/*
 * List adapter that shows each AgeItem as a text row with a "new" badge, inflating rows from the
 * age group view's context and reusing recycled views.
 */
package com.iflytek.hipanda.control;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.iflytek.hipanda.R;

import java.util.ArrayList;

/** Content lines of the selected age group. */
class AgeGroupAdapter extends BaseAdapter {
	final AgeGroupView ageGroupView;
	private ArrayList<AgeItem> items;

	AgeGroupAdapter(AgeGroupView ageGroupView, ArrayList<AgeItem> items) {
		this.ageGroupView = ageGroupView;
		this.items = items;
	}

	/**
	 * Replacing the list redraws the rows; the list is held by reference, not copied.
	 */
	final void setItems(ArrayList<AgeItem> items) {
		this.items = items;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list shows as empty, while getItem and getView still need a non-null list
		// whenever a position is asked for.
		return items == null ? 0 : items.size();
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
			convertView = LayoutInflater.from(ageGroupView.getContext()).inflate(
					R.layout.age_item, parent, false);
		}
		AgeItem item = items.get(position);
		((TextView) convertView.findViewById(R.id.age_item_text)).setText(item.content);
		// Visibility is set in both branches because a recycled row keeps the previous item's
		// badge state.
		convertView.findViewById(R.id.age_item_new).setVisibility(
				item.isNew ? View.VISIBLE : View.GONE);
		return convertView;
	}
}
