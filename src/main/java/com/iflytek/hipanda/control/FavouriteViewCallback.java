package com.iflytek.hipanda.control;

import com.iflytek.hipanda.game.data.MediaItem;

/**
 * Download actions of the favourite list rows of {@link FavouriteView}.
 */
public interface FavouriteViewCallback {

	/** The download button of a favourite was pressed. */
	void onDownload(MediaItem track);

	/** Starts downloading the track (checks done / confirmed by the user). */
	void startDownload(MediaItem track);
}
