/*
 * Click listener for ChoiceDialog's btn_do. It calls the dialog's callback when one is set, then
 * dismisses the dialog whether or not a callback exists.
 */
package com.iflytek.hipanda.childshow.share;

import android.view.View;

class ChoiceDialogOkListener implements View.OnClickListener {
	final ChoiceDialog dialog;

	ChoiceDialogOkListener(ChoiceDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if (dialog.callback != null) {
			dialog.callback.onCancel();
		}
		dialog.dismiss();
	}

}
