/*
 * Handles keys on the non-wifi download dialog: Back dismisses it and tells FavouriteView it
 * closed, the same as Cancel, and other keys are left to the dialog.
 */
package com.iflytek.hipanda.control;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

/** Back key on the non-wifi download question closes it like "cancel". */
class DialogKeyListener implements DialogInterface.OnKeyListener {
	final FavouriteView favouriteView;

	DialogKeyListener(FavouriteView favouriteView) {
		this.favouriteView = favouriteView;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			dialog.dismiss();
			favouriteView.onDialogClosed((AlertDialog) dialog);
			// Returning true consumes the key, so the dialog's own Back handling does not also
			// run.
			return true;
		}
		return false;
	}
}
