/*
 * Cancels a running download: it closes the dialog and sets cancelUpdate, which the download loop
 * checks once per chunk. When the helper has a window, it then moves that window to its entrance
 * animation.
 */
package com.iflytek.hipanda.common;

import android.content.DialogInterface;

class UpdateCancelDialogListener implements DialogInterface.OnClickListener {
	final UpdateHelper helper;
	
	UpdateCancelDialogListener(UpdateHelper helper) {
		this.helper = helper;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		helper.cancelUpdate = true;
		if(helper.window != null){
			helper.window.goToAnimEntrance();
		}
	}

}
