/*
 * Handles CommentInputDialog's submit button. Trimmed empty text shows a long toast and keeps the
 * dialog open, unless the type is "description". Otherwise the callback, if set, gets the trimmed
 * text and the dialog closes.
 */
package com.iflytek.hipanda.childshow.widget;

import android.text.TextUtils;
import android.view.View;

import com.iflytek.hipanda.util.ToastUtil;

class SubmitClickListener implements View.OnClickListener {
    final CommentInputDialog dialog;

    SubmitClickListener(CommentInputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        String inputText = dialog.inputView.getText().toString().trim();
        // The type is read only when the text is empty, because of short-circuit evaluation.
        if (TextUtils.isEmpty(inputText) && !dialog.type.equals("description")) {
            ToastUtil.showLong(dialog.context, "输入内容为空！");
        } else {
            if (dialog.callback != null) {
                dialog.callback.onTextSubmitted(inputText);
            }
            dialog.dismiss();
        }
    }
}
