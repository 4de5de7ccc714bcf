/*
 * Click listener for OptionDialog's btn_cancel; it dismisses the dialog and never calls the
 * callback.
 */
package com.iflytek.hipanda.childshow.share;

import android.view.View;

class OptionDialogCancelListener implements View.OnClickListener {
	final OptionDialog dialog;

	OptionDialogCancelListener(OptionDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}
