/*
 * Click listener for ConfirmDialog's btn_do; when a callback is set it calls onConfirm first and
 * then dismisses the dialog.
 */
package com.iflytek.hipanda.childshow.share;

import android.view.View;

class ConfirmDialogOkListener implements View.OnClickListener {
	final ConfirmDialog dialog;

	ConfirmDialogOkListener(ConfirmDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if (dialog.callback != null) {
			dialog.callback.onConfirm();
			dialog.dismiss();
		}
	}
}
