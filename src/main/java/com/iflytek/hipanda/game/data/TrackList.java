package com.iflytek.hipanda.game.data;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.Collection;

/**
 * A saved list of items (a channel's favourites or downloads), newest last,
 * at most {@link #MAX_SIZE} items, each id once.
 */
public class TrackList {
	public static final int MAX_SIZE = 200;

	private final ArrayList<MediaItem> items = new ArrayList<MediaItem>();

	/** Adds the item unless it is there or the list is full. */
	public boolean add(MediaItem item) {
		if (item == null || items.contains(item) || items.size() >= MAX_SIZE) {
			return false;
		}
		return items.add(item);
	}

	public MediaItem get(int index) {
		return items.get(index);
	}

	public boolean remove(MediaItem item) {
		return items.remove(item);
	}

	public boolean removeAll(Collection<? extends MediaItem> list) {
		return items.removeAll(list);
	}

	public int size() {
		return items.size();
	}

	public int getCount() {
		return items.size();
	}

	/** A copy of the items, newest first when {@code newestFirst}. */
	public ArrayList<MediaItem> toList(boolean newestFirst) {
		ArrayList<MediaItem> list = new ArrayList<MediaItem>(items.size());
		for (MediaItem item : items) {
			if (newestFirst) {
				list.add(0, item);
			} else {
				list.add(item);
			}
		}
		return list;
	}

	public ArrayList<MediaItem> queryItems(boolean newestFirst) {
		return toList(newestFirst);
	}

	public JSONArray toJson() throws JSONException {
		JSONArray array = new JSONArray();
		for (MediaItem item : items) {
			array.put(item.toJson());
		}
		return array;
	}

	public void fromJson(JSONArray array, String category) throws JSONException {
		items.clear();
		for (int i = 0; i < array.length(); i++) {
			add(MediaItem.fromJson(array.getJSONObject(i), category));
		}
	}
}
