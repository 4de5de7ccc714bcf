/*
 * Keeps CommentInputDialog's input within the dialog's maxLength. onTextChanged records the new
 * text, and afterTextChanged trims one character before the cursor when that text is too long. For
 * example, with a limit of 20, typing a 21st character at the end gives delete(20, 21), which
 * leaves 20 characters.
 */
package com.iflytek.hipanda.childshow.widget;

import android.text.Editable;
import android.text.TextWatcher;

class MaxLengthTextWatcher implements TextWatcher {
    private CharSequence lastText;                    // 暂时存储字符变化
    private int selectionStart, selectionEnd;        // 字符的光标位置
    final CommentInputDialog dialog;

    MaxLengthTextWatcher(CommentInputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        lastText = s;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // 根据最近一次的EditText内容对象获取start和end；即光标位置
        selectionStart = dialog.inputView.getSelectionStart();
        selectionEnd = dialog.inputView.getSelectionEnd();

        // Writing the text back with setText runs this watcher again on the shorter text.
        if (lastText.length() > dialog.maxLength) {
            // 默认上一输入的字符串长度超过了限定的长度，则删除光标前一个字符，限定光标从开始到结束
            s.delete(selectionStart - 1, selectionEnd);
            // 获取新的光标位置值
            int tempSelection = selectionEnd;
            dialog.inputView.setText(s);
            dialog.inputView.setSelection(tempSelection);
        }
    }
}
