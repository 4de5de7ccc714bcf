package com.iflytek.hipanda.util.common;

import com.iflytek.hipanda.game.data.MediaItem;

/**
 * Progress of the child mode's downloads ({@link DownloadManager}); called on
 * the main thread.
 */
public interface DownloadListener {

	void onDownloadStarted(String name);

	void onDownloadProgress(String name, int percent);

	void onDownloadFinished(MediaItem item);

	/** The item was taken off the downloads (by the user, or because it failed). */
	void onDownloadRemoved(MediaItem item, boolean byUser);

	/** All downloads were stopped. */
	void onDownloadCancelled();
}
