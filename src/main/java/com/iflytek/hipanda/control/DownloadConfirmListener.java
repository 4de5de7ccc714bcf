/*
 * Confirm button of the non-wifi download dialog, holding the track to fetch: it dismisses the
 * dialog, notifies FavouriteView, then starts the download through the view's listener.
 */
package com.iflytek.hipanda.control;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.iflytek.hipanda.game.data.MediaItem;

/** "Confirm" of the non-wifi download question: downloads the track anyway. */
class DownloadConfirmListener implements DialogInterface.OnClickListener {
	final FavouriteView favouriteView;
	private final MediaItem track;

	DownloadConfirmListener(FavouriteView favouriteView, MediaItem track) {
		this.favouriteView = favouriteView;
		this.track = track;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		favouriteView.onDialogClosed((AlertDialog) dialog);
		// startDownload is called directly, skipping the network check in onDownload, because the
		// user has already agreed.
		favouriteView.listener.startDownload(track);
	}
}
