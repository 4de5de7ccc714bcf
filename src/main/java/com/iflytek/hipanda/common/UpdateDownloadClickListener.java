/*
 * Accepts the update prompt: it closes the prompt, then calls showDownloadDialog on the dialog's
 * uh.
 */
package com.iflytek.hipanda.common;

import android.view.View;

class UpdateDownloadClickListener implements View.OnClickListener {
	final UpdateDialog dialog;
	
	UpdateDownloadClickListener(UpdateDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		// 显示下载对话框
		dialog.uh.showDownloadDialog();
	}
	
}
