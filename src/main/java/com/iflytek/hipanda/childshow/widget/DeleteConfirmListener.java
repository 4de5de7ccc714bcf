/*
 * Handles the confirm button of OperationDialog's delete prompt. It asks the dialog's callback to
 * delete the record, choosing the uploaded or local delete action by the record's upload state. It
 * then logs a matching statistics event and closes the dialog.
 */
package com.iflytek.hipanda.childshow.widget;

import android.util.Log;
import android.view.View;

import com.iflytek.hipanda.R;
import com.iflytek.hipanda.childshow.stats.ActionLogger;
import com.iflytek.hipanda.util.EnumDataUtil.RecordState;

/**
 * 删除对话框确定键监听
 */
class DeleteConfirmListener implements android.view.View.OnClickListener {

	final OperationDialog dialog;

	DeleteConfirmListener(OperationDialog operationdialog) {
		dialog = operationdialog;
	}

	public void onClick(View view) {
		// A null record is reported as a local delete with no event logged. recordCallback must be
		// non-null in every branch.
		if (dialog.recordInfo == null)
		{
			dialog.recordCallback.onRecordAction(dialog.recordInfo,
					RecordState.LocalRecordDelete, "");
		} else if (dialog.recordInfo.getUploadState() == 1) // 已上传列表
		{
			dialog.recordCallback.onRecordAction(dialog.recordInfo,
					RecordState.UploadRecordDelete, "");
			ActionLogger.logEvent(R.string.umid_clk_upload_delete_config);
			Log.d(OperationDialog.TAG, "已上传-删除点击确定:umid_clk_upload_delete_config");
		} else // 本地列表
		{
			// Any upload state other than 1, including 0, is handled as a local recording.
			dialog.recordCallback.onRecordAction(dialog.recordInfo,
					RecordState.LocalRecordDelete, "");
			ActionLogger.logEvent(R.string.umid_clk_myshow_localrecord_deleteconfig);
			Log.d(OperationDialog.TAG, "本地录音-删除点击确定:umid_clk_myshow_localrecord_deleteconfig");
		}
		// dismissDialog on the dialog is only a wrapper around dismiss, so both listeners close
		// the dialog the same way.
		dialog.dismiss();
	}
}
