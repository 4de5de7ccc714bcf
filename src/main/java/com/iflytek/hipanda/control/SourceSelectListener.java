package com.iflytek.hipanda.control;

import com.iflytek.hipanda.game.data.MediaItem;

import java.util.ArrayList;

/**
 * Receives the media items a panel selected.
 */
public interface SourceSelectListener {

	/**
	 * @param items
	 *            the selected items
	 * @param newLesson
	 *            whether the items replace what is playing
	 */
	void onSourceSelect(ArrayList<MediaItem> items, boolean newLesson);
}
