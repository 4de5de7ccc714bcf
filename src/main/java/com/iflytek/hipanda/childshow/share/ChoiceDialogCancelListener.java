/*
 * Click listener for ChoiceDialog's btn_cancel. It calls the dialog's callback when one is set and
 * dismisses the dialog in every case.
 */
package com.iflytek.hipanda.childshow.share;

import android.view.View;

class ChoiceDialogCancelListener implements View.OnClickListener {
	final ChoiceDialog dialog;

	ChoiceDialogCancelListener(ChoiceDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if (dialog.callback != null) {
			dialog.callback.onConfirm();
		}
		dialog.dismiss();
	}

}
