/*
 * Handles the send click for an OperationDialog's comment field. It hides the keyboard and trims
 * the text. Empty text shows a short toast and keeps the dialog open. Otherwise the comment goes
 * to the record callback, if set, as an UploadRecordUpdate with a null first argument, and the
 * dialog closes.
 */
package com.iflytek.hipanda.childshow.widget;

import android.view.View;

import com.iflytek.hipanda.util.CommonUtil2;
import com.iflytek.hipanda.util.EnumDataUtil.RecordState;
import com.iflytek.hipanda.util.ToastUtil;

class SubmitCommentListener implements View.OnClickListener {
    final OperationDialog dialog;

    SubmitCommentListener(OperationDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        CommonUtil2.hideKeyboard(dialog.commentEditText);
        String str = dialog.commentEditText.getText().toString().trim();
        if (str == null || str.equals("")) {
            ToastUtil.showShort(dialog.context, "评论内容为空!");
            // Returning here keeps the dialog open so the user can type a comment.
            return;
        }
        if (dialog.recordCallback != null) {
            dialog.recordCallback.onRecordAction(null, RecordState.UploadRecordUpdate, str);
        }
        dialog.dismiss();
    }
}
