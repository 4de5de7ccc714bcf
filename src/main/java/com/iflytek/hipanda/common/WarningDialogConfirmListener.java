/*
 * Closes the warning dialog first, then reports R.id.btnConfirm to its listener when one is set,
 * whichever view was clicked.
 */
package com.iflytek.hipanda.common;

import android.view.View;

import com.iflytek.hipanda.R;

class WarningDialogConfirmListener implements View.OnClickListener {
	final DialogHelper.WarningDialog dialog;
	
	WarningDialogConfirmListener(DialogHelper.WarningDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		if (dialog.listener != null) {
			dialog.listener.onButtonClick(R.id.btnConfirm);
		}
	}

}
