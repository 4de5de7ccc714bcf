/*
 * Toggles an OperationDialog's two rename buttons as the text changes. Trimmed-empty text,
 * including whitespace only, shows the extra button and hides the save button, and any other text
 * does the reverse.
 */
package com.iflytek.hipanda.childshow.widget;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

class HintTextWatcher implements TextWatcher {
    private final int maxLength;
    final OperationDialog dialog;

    HintTextWatcher(OperationDialog dialog) {
        this.dialog = dialog;
        maxLength = 10;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Trimming makes input like "   " count as empty, so the save button stays hidden.
        String desc = s.toString().trim();
        // 根据文本框内容设置按钮状态
        if (dialog.renameSaveButton != null && dialog.renameExtraButton != null) {
            if (TextUtils.isEmpty(desc)) {
                dialog.renameExtraButton.setVisibility(View.VISIBLE);
                dialog.renameSaveButton.setVisibility(View.GONE);
            } else {
                dialog.renameSaveButton.setVisibility(View.VISIBLE);
                dialog.renameExtraButton.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
