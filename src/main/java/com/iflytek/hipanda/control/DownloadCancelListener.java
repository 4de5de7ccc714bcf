/*
 * Cancel button of the non-wifi download dialog: it dismisses the dialog and tells FavouriteView
 * it closed, without starting a download.
 */
package com.iflytek.hipanda.control;

import android.app.AlertDialog;
import android.content.DialogInterface;

/** "Cancel" of the non-wifi download question. */
class DownloadCancelListener implements DialogInterface.OnClickListener {
	final FavouriteView favouriteView;

	DownloadCancelListener(FavouriteView favouriteView) {
		this.favouriteView = favouriteView;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// The cast expects this listener to be attached only to an AlertDialog.
		favouriteView.onDialogClosed((AlertDialog) dialog);
	}
}
