/*
 * Runnable posted by PandaMain.showTip that builds and shows a custom tip dialog. Its no button
 * only dismisses the dialog, and its yes button goes to the entrance screen through
 * EntranceClickListener.
 */
package com.iflytek.hipanda.platform.main;

import android.app.Dialog;
import android.widget.TextView;

import com.iflytek.hipanda.R;

class TipDialogTask implements Runnable {
    final PandaMain activity;
    private final String tipContent;

    TipDialogTask(PandaMain pandaMain, String tip) {
        this.activity = pandaMain;
        this.tipContent = tip;
    }

    @Override
    public void run() {
        // The dialog is built inside run, so it is created on the UI thread that showTip posts to.
        Dialog dialog = new Dialog(this.activity, R.style.EditProfileDialog);
        dialog.setContentView(R.layout.layout_custom_dialog);
        ((TextView) dialog.findViewById(R.id.tv_dialog_tip_content)).setText(this.tipContent);
        dialog.findViewById(R.id.btn_no).setOnClickListener(new DismissClickListener(this, dialog));
        dialog.findViewById(R.id.btn_yes).setOnClickListener(new EntranceClickListener(this, dialog));
        dialog.show();
    }
}
