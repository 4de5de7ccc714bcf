/*
 * Handles the rename dialog's save button. After logging a statistics event, it reads the typed
 * name and rejects an empty or invalid one with a toast, keeping the dialog open. Otherwise it
 * stores the name on the record and reports an uploaded or local update to the callback before
 * closing.
 */
package com.iflytek.hipanda.childshow.widget;

import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.iflytek.hipanda.R;
import com.iflytek.hipanda.childshow.stats.ActionLogger;
import com.iflytek.hipanda.util.CommonUtil2;
import com.iflytek.hipanda.util.EnumDataUtil.RecordState;
import com.iflytek.hipanda.util.ToastUtil;

class RenameSaveListener implements android.view.View.OnClickListener {

	final OperationDialog dialog;

	RenameSaveListener(OperationDialog operationdialog) {
		dialog = operationdialog;
	}

	public void onClick(View view) {
		if (dialog.recordInfo != null) {
			if (dialog.recordInfo.getUploadState() == 0) {
				ActionLogger
						.logEvent(R.string.umid_clk_myshow_localrecord_renamesave);
				Log.d(OperationDialog.TAG, "本地录音-重命名保存:umid_clk_myshow_localrecord_renamesave");
			} else {
				ActionLogger.logEvent(R.string.umid_clk_upload_renamesave);
				Log.d(OperationDialog.TAG, "已上传-重命名保存:umid_clk_upload_renamesave");
			}
		}
		CommonUtil2.hideKeyboard(dialog.nameEditText);
		// Looks the field up again in the dialog's content before reading its text.
		dialog.nameEditText = (EditText) dialog
				.findViewById(R.id.rename_edit);
		String recordName = dialog.nameEditText.getText().toString();
		// The keyboard was already hidden above, so a rejected name leaves the dialog open with
		// the keyboard closed.
		if (recordName == null || recordName.equals("")
				|| !CommonUtil2.isValidText(recordName)) {
			ToastUtil.showShort(dialog.context, "名称为空或包含特殊字符!");
			return;
		}
		if (dialog.recordInfo != null) {
			// The record is changed in place before the callback runs, so the callback sees the
			// new name on the record as well as in the third argument.
			dialog.recordInfo.setRecordName(recordName);
		}
		if (dialog.recordCallback != null) {
			// Only upload state 1 counts as uploaded; a null record or any other state is reported
			// as a local update.
			if (dialog.recordInfo != null
					&& dialog.recordInfo.getUploadState() == 1) {
				dialog.recordCallback.onRecordAction(dialog.recordInfo,
						RecordState.UploadRecordUpdate, recordName);
			} else {
				dialog.recordCallback.onRecordAction(dialog.recordInfo,
						RecordState.LocalRecordUpdate, recordName);
			}
		}
		dialog.dismiss();
	}
}
