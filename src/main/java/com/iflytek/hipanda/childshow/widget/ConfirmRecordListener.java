/*
 * Handles the confirm click for an OperationDialog's description field. It hides the keyboard,
 * trims the text and hands it to the record callback, if one is set, as an UploadRecordUpdate with
 * a null first argument. It then dismisses the dialog, so empty text is passed on too.
 */
package com.iflytek.hipanda.childshow.widget;

import android.view.View;

import com.iflytek.hipanda.util.CommonUtil2;
import com.iflytek.hipanda.util.EnumDataUtil.RecordState;

class ConfirmRecordListener implements View.OnClickListener {
    final OperationDialog dialog;

    ConfirmRecordListener(OperationDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        CommonUtil2.hideKeyboard(dialog.descEditText);
        String desc = dialog.descEditText.getText().toString().trim();
        if (dialog.recordCallback != null) {
            dialog.recordCallback.onRecordAction(null, RecordState.UploadRecordUpdate, desc);
        }
        dialog.dismiss();
    }
}
