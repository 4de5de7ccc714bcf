/*
 * Handles the cancel button of OperationDialog's delete prompt. With no record it tells the
 * dialog's callback that the local delete was cancelled. Otherwise it only logs a statistics event
 * chosen by upload state. In every case it then closes the dialog.
 */
package com.iflytek.hipanda.childshow.widget;

import android.util.Log;
import android.view.View;

import com.iflytek.hipanda.R;
import com.iflytek.hipanda.childshow.stats.ActionLogger;
import com.iflytek.hipanda.util.EnumDataUtil.RecordState;

/**
 * 删除对话框取消键监听
 */
class DeleteCancelListener implements android.view.View.OnClickListener {

    final OperationDialog dialog;

    DeleteCancelListener(OperationDialog operationdialog)
    {
        dialog = operationdialog;
    }

    public void onClick(View view)
    {
    	// The callback receives the null record, so it must accept null; recordCallback itself
    	// must be set or this call throws.
    	if(dialog.recordInfo == null){
    		dialog.recordCallback.onRecordAction(dialog.recordInfo,
					RecordState.LocalRecordDeleteCancle, "");
    	}else if(dialog.recordInfo.getUploadState() == 0){
	        // Upload state 0 is treated as a local recording; any other value takes the uploaded
	        // branch.
	        ActionLogger.logEvent(R.string.umid_clk_myshow_localrecord_deletecancle);
	        Log.d(OperationDialog.TAG, "本地录音-删除点击取消:umid_clk_myshow_localrecord_deletecancle");
    	}else{
	        ActionLogger.logEvent(R.string.umid_clk_upload_delete_cancle);
	        Log.d(OperationDialog.TAG, "已上传-删除点击取消:umid_clk_upload_delete_cancle");
    	}
        dialog.dismissDialog();
    }
}
