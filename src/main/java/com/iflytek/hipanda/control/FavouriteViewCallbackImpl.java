package com.iflytek.hipanda.control;

import android.widget.Toast;

import com.iflytek.hipanda.R;
import com.iflytek.hipanda.game.data.MediaItem;
import com.iflytek.hipanda.util.common.DownloadManager;

/** Checks a favourite's download request and hands it to the download manager. */
class FavouriteViewCallbackImpl implements FavouriteViewCallback {
	final FavouriteView favouriteView;

	FavouriteViewCallbackImpl(FavouriteView favouriteView) {
		this.favouriteView = favouriteView;
	}

	@Override
	public void onDownload(MediaItem track) {
		if (favouriteView.containsDownload(favouriteView.getDownloadCount(), track)) {
			Toast.makeText(favouriteView.getContext(), R.string.is_download, Toast.LENGTH_SHORT).show();
			return;
		}
		if (!favouriteView.canDownload(track)) {
			return;
		}
		// a non-wifi network asks first; DownloadConfirmListener starts it then
		if (favouriteView.checkNetworkBeforeDownload(track)) {
			return;
		}
		startDownload(track);
	}

	@Override
	public void startDownload(MediaItem track) {
		DownloadManager.getInstance().addTask(track);
		favouriteView.refreshList();
	}
}
