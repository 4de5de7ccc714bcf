/*
 * Closes the update prompt and sets the shared PandaApplication.checked flag to true.
 */
package com.iflytek.hipanda.common;

import android.view.View;

import com.iflytek.hipanda.application.PandaApplication;

class UpdateCancelClickListener implements View.OnClickListener {
	final UpdateDialog dialog;
	
	UpdateCancelClickListener(UpdateDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		PandaApplication.checked = true;
	}

}
