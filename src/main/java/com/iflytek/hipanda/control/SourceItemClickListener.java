package com.iflytek.hipanda.control;

import android.view.View;
import android.widget.AdapterView;

import com.iflytek.hipanda.game.data.MediaItem;

import java.util.ArrayList;

/**
 * Click on a source list row: the footer loads the next page, an item of the
 * root category is played at once (with its sub items), other items are
 * checked or unchecked.
 */
class SourceItemClickListener implements AdapterView.OnItemClickListener {
	final SourceItemView sourceView;

	SourceItemClickListener(SourceItemView sourceView) {
		this.sourceView = sourceView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (position >= sourceView.sourceAdapter.getCount()) {
			sourceView.loadMore();
			return;
		}
		MediaItem item = (MediaItem) sourceView.sourceAdapter.getItem(position);
		if (sourceView.sourceData != null && sourceView.sourceData.isRoot()) {
			if (sourceView.selectListener != null) {
				ArrayList<MediaItem> items = new ArrayList<MediaItem>(1);
				items.add(item);
				sourceView.selectListener.onSourceSelect(items, false);
				sourceView.setVisibility(View.INVISIBLE);
			}
			return;
		}
		if (!sourceView.removeItem(item)) {
			sourceView.addItem(item);
		}
		sourceView.selectAllBox.setChecked(
				sourceView.selectedItems.size() == sourceView.sourceAdapter.getCount());
		sourceView.sourceAdapter.notifyDataSetChanged();
	}
}
