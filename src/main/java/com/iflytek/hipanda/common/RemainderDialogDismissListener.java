/*
 * Closes the remainder-not-enough dialog without notifying its listener.
 */
package com.iflytek.hipanda.common;

import android.view.View;

class RemainderDialogDismissListener implements View.OnClickListener {
	final DialogHelper.RemainderNotEnoughDialog dialog;
	
	RemainderDialogDismissListener(DialogHelper.RemainderNotEnoughDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}
