/*
 * Cancel-button listener that closes the CommentInputDialog without calling its InputCallback.
 */
package com.iflytek.hipanda.childshow.widget;

import android.view.View;

class DismissClickListener2 implements View.OnClickListener {
    final CommentInputDialog dialog;

    DismissClickListener2(CommentInputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
