/*
 * Click handler for a tip dialog's decline button: a click only dismisses the dialog it was built
 * with, and the activity keeps running.
 */
package com.iflytek.hipanda.platform.main;

import android.app.Dialog;
import android.view.View;

class DismissClickListener implements View.OnClickListener {
    private final Dialog dialog;
    final TipDialogTask owner;

    DismissClickListener(TipDialogTask task, Dialog dialog) {
        this.owner = task;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
