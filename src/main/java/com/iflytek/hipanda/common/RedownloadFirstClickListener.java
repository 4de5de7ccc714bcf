/*
 * Passes the clicked view's id to the redownload dialog's listener, when one is set, then closes
 * the dialog either way.
 */
package com.iflytek.hipanda.common;

import android.view.View;

class RedownloadFirstClickListener implements View.OnClickListener {
	final DialogHelper.RedownloadDialog dialog;
	
	RedownloadFirstClickListener(DialogHelper.RedownloadDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if (dialog.listener != null) {
			dialog.listener.onButtonClick(v.getId());
		}
		dialog.dismiss();
	}

}
