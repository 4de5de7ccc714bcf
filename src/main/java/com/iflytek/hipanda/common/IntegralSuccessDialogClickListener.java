/*
 * Closes the integral success dialog on click; the clicked view itself is ignored.
 */
package com.iflytek.hipanda.common;

import android.view.View;

class IntegralSuccessDialogClickListener implements View.OnClickListener {
	final DialogHelper.IntegralSuccessDialog dialog;
	
	IntegralSuccessDialogClickListener(DialogHelper.IntegralSuccessDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View arg0) {
		dialog.dismiss();
	}

}
