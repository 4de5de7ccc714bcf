/*
 * Reports R.id.vipBtn to the remainder-not-enough dialog's listener, whatever view was clicked,
 * and leaves the dialog open; without a listener, the click does nothing.
 */
package com.iflytek.hipanda.common;

import android.view.View;

import com.iflytek.hipanda.R;

class RemainderDialogConfirmListener implements View.OnClickListener {
	final DialogHelper.RemainderNotEnoughDialog dialog;
	
	RemainderDialogConfirmListener(DialogHelper.RemainderNotEnoughDialog dialog) {
		this.dialog = dialog;
	}
	@Override
	public void onClick(View v) {
		if (dialog.listener != null) {
			dialog.listener.onButtonClick(R.id.vipBtn);
		}
	}

}
