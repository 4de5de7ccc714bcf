/*
 * Copies download-manager events into FavouriteView's download adapter: each event sets the named
 * task's progress, and all but the progress event then rebuild the list through refreshList.
 */
package com.iflytek.hipanda.control;

import android.view.View;

import com.iflytek.hipanda.game.data.MediaItem;
import com.iflytek.hipanda.util.common.DownloadListener;

/** Keeps the download tab of {@link FavouriteView} in step with the download manager. */
class FavouriteDownloadListener implements DownloadListener {
	final FavouriteView favouriteView;

	FavouriteDownloadListener(FavouriteView favouriteView) {
		this.favouriteView = favouriteView;
	}

	@Override
	public void onDownloadStarted(String name) {
		favouriteView.downloadAdapter.setProgress(name, 0);
		favouriteView.refreshList();
	}

	@Override
	public void onDownloadProgress(String name, int curPercent) {
		favouriteView.downloadAdapter.setProgress(name, curPercent);
		// Progress redraws only the adapter, and only while the view is shown and the favourite
		// tab button is enabled, instead of a full refreshList on every percent.
		if (favouriteView.getVisibility() == View.VISIBLE && favouriteView.favouriteTabButton.isEnabled()) {
			favouriteView.downloadAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onDownloadFinished(MediaItem mi) {
		favouriteView.downloadAdapter.setProgress(mi.getDownloadName(), 100);
		// The finished track's position in the download list goes into the shared static
		// scrollIndex before the refresh; a negative index leaves the old value.
		int index = favouriteView.indexOfDownload(mi.getId());
		if (index >= 0) {
			FavouriteView.scrollIndex = index;
		}
		favouriteView.refreshList();
	}

	@Override
	public void onDownloadRemoved(MediaItem mi, boolean byUser) {
		favouriteView.downloadAdapter.setProgress(mi.getDownloadName(), 0);
		favouriteView.refreshList();
	}

	@Override
	public void onDownloadCancelled() {
		// Cancellation carries no name, so progress is reset with a null name.
		favouriteView.downloadAdapter.setProgress(null, 0);
		favouriteView.refreshList();
	}
}
