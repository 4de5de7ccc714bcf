/*
 * Closes the need-Wi-Fi dialog without opening any settings screen when its button is clicked.
 */
package com.iflytek.hipanda.common;

import android.view.View;

class NeedWifiDialogClickListener implements View.OnClickListener {
	final DialogHelper.NeedWifiDialog dialog;
	
	NeedWifiDialogClickListener(DialogHelper.NeedWifiDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}
