/*
 * Click listener for OptionDialog's btn_do; when a callback is set it calls onConfirm first, then
 * dismisses the dialog.
 */
package com.iflytek.hipanda.childshow.share;

import android.view.View;

class OptionDialogOkListener implements View.OnClickListener {
	final OptionDialog dialog;

	OptionDialogOkListener(OptionDialog dialog) {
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
