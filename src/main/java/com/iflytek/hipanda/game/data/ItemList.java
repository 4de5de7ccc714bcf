package com.iflytek.hipanda.game.data;

import java.util.ArrayList;
import java.util.Collection;

/**
 * A play list with a current item.
 */
public class ItemList {
	private final ArrayList<MediaItem> items = new ArrayList<MediaItem>();
	private int currentIndex = -1;

	public void addItems(Collection<? extends MediaItem> list) {
		addItems(list, false);
	}

	/** Adds the items, at the front when {@code atFront}. */
	public void addItems(Collection<? extends MediaItem> list, boolean atFront) {
		if (list == null) {
			return;
		}
		if (atFront) {
			items.addAll(0, list);
			if (currentIndex >= 0) {
				currentIndex += list.size();
			}
		} else {
			items.addAll(list);
		}
	}

	public void clear() {
		items.clear();
		currentIndex = -1;
	}

	public MediaItem get(int index) {
		return index >= 0 && index < items.size() ? items.get(index) : null;
	}

	/** The item at {@code index}, which becomes the current one; null if out of range. */
	public MediaItem getItem(int index) {
		MediaItem item = get(index);
		if (item != null) {
			currentIndex = index;
		}
		return item;
	}

	public int getCount() {
		return items.size();
	}

	public int size() {
		return items.size();
	}

	public int getCurrentIndex() {
		return currentIndex;
	}

	public MediaItem getCurrentItem() {
		return get(currentIndex);
	}

	/** The items: a copy when {@code copy}, else the list itself. */
	public ArrayList<MediaItem> getItems(boolean copy) {
		return copy ? new ArrayList<MediaItem>(items) : items;
	}
}
