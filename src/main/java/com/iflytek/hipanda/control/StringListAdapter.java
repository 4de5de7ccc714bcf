/*
 * Backs the choice list of CustomerSpinner with one text row per string; item ids are positions. A
 * null list is replaced by an empty one, so getCount returns 0.
 */
package com.iflytek.hipanda.control;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.iflytek.hipanda.R;

import java.util.ArrayList;

/** One text row per choice of {@link CustomerSpinner}. */
class StringListAdapter extends BaseAdapter {
	private final Context context;
	private final ArrayList<String> items;

	StringListAdapter(Context context, ArrayList<String> items) {
		this.context = context;
		this.items = items != null ? items : new ArrayList<String>();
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
			// The root of layout_spinner must itself be a TextView, because the new or recycled
			// view is cast to TextView directly below.
			convertView = LayoutInflater.from(context).inflate(R.layout.layout_spinner, parent, false);
		}
		((TextView) convertView).setText(items.get(position));
		return convertView;
	}
}
