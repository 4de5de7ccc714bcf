/*
 * Reacts to row clicks in a message view. A sub menu row stops the running source, becomes the
 * current source and triggers a refresh. A media row is toggled: addItem returning false means the
 * item was already selected, so it is removed and "check all" is turned off. The adapter then
 * redraws so the check icons follow.
 */
package com.iflytek.hipanda.control;

import android.view.View;
import android.widget.AdapterView;

import com.iflytek.hipanda.game.data.MediaItem;
import com.iflytek.hipanda.game.source.GameMessageSource;

/** Click on a message row: opens a sub menu, or checks / unchecks a media item. */
class MessageItemClickListener implements AdapterView.OnItemClickListener {
	final MessageItemView messageView;

	MessageItemClickListener(MessageItemView messageView) {
		this.messageView = messageView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object obj = messageView.adapter.getItem(position);
		if (obj instanceof GameMessageSource) {
			// The previous source is stopped before its reference is overwritten on the next line.
			if (messageView.currentSource != null) {
				messageView.currentSource.stop();
			}
			messageView.currentSource = (GameMessageSource) obj;
			messageView.refresh(true);
		} else if (obj instanceof MediaItem) {
			MediaItem item = (MediaItem) obj;
			if (!messageView.addItem(item)) {
				messageView.removeItem(item);
				messageView.allChecked = false;
				messageView.updateCheckAllButton();
			}
			messageView.adapter.notifyDataSetChanged();
		}
	}
}
