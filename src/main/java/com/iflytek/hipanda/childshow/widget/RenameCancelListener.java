/*
 * Handles the rename dialog's cancel button. It logs a statistics event chosen by the record's
 * upload state, hides the keyboard from the name field and closes the dialog. Nothing is reported
 * to the callback.
 */
package com.iflytek.hipanda.childshow.widget;

import android.util.Log;
import android.view.View;

import com.iflytek.hipanda.R;
import com.iflytek.hipanda.childshow.stats.ActionLogger;
import com.iflytek.hipanda.util.CommonUtil2;

class RenameCancelListener implements android.view.View.OnClickListener {

	final OperationDialog dialog;

	RenameCancelListener(OperationDialog operationdialog) {
		dialog = operationdialog;
	}

	public void onClick(View view) {
		// With no record nothing is logged, but the keyboard is still hidden and the dialog is
		// closed.
		if (dialog.recordInfo != null) {
			if (dialog.recordInfo.getUploadState() == 0) {
				ActionLogger
						.logEvent(R.string.umid_clk_myshow_localrecord_renamecancle);
				Log.d(OperationDialog.TAG, "本地录音-重命名取消:umid_clk_myshow_localrecord_renamecancle");
			} else {
				ActionLogger.logEvent(R.string.umid_clk_upload_renamecancle);
				Log.d(OperationDialog.TAG, "已上传-重命名取消:umid_clk_upload_renamecancle");
			}
		}
		CommonUtil2.hideKeyboard(dialog.nameEditText);
		dialog.dismissDialog();
	}
}
