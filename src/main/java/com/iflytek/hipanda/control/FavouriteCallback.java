package com.iflytek.hipanda.control;

import com.iflytek.hipanda.game.data.MediaItem;

import java.util.ArrayList;

/**
 * Actions of the source list footer on the selected items.
 */
public interface FavouriteCallback {

	void onAddToFavourite(ArrayList<MediaItem> items);

	void onShare(ArrayList<MediaItem> items);
}
