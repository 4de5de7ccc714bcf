/*
 * Closes the purchase success dialog when the view it is attached to is clicked, with no other
 * effect.
 */
package com.iflytek.hipanda.common;

import android.view.View;

class BuySuccessDialogClickListener implements View.OnClickListener {
	final DialogHelper.BuySuccessDialog dialog;
	
	BuySuccessDialogClickListener(DialogHelper.BuySuccessDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View arg0) {
		dialog.dismiss();
	}

}
