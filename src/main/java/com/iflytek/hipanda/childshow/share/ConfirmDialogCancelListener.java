/*
 * Click listener for ConfirmDialog's btn_cancel; it dismisses the dialog without touching the
 * callback.
 */
package com.iflytek.hipanda.childshow.share;

import android.view.View;

class ConfirmDialogCancelListener implements View.OnClickListener {
	final ConfirmDialog dialog;

	ConfirmDialogCancelListener(ConfirmDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}
