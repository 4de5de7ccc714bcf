/*
 * Handles the confirm button of the exit dialog.
 */
package com.iflytek.hipanda.common;

import android.content.Intent;
import android.view.View;

import com.iflytek.hipanda.application.PandaApplication;
import com.iflytek.hipanda.view.AnimEntrance;
import com.iflytek.hipanda.view.MainWindow;

class ExitDialogConfirmListener implements View.OnClickListener {
	final ExitDialog dialog;
	
	ExitDialogConfirmListener(ExitDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// From MainWindow, confirming opens AnimEntrance with the parentIsMainActitivy extra and
		// only closes the dialog. From any other screen, it clears cached labels and exits the
		// whole application.
		if (dialog.theContext instanceof MainWindow) {
        	// 启动入场动画
    		Intent animEntranceW = new Intent(
    				dialog.theContext, AnimEntrance.class);
    		animEntranceW.putExtra("param","parentIsMainActitivy");
    		animEntranceW.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    		dialog.theContext.startActivity(animEntranceW);
    		dialog.dismiss();
        } else {
        	APPSettingHelper.cleanCacheLable(dialog.theContext);
        	PandaApplication.exitAll();
        }
	}

}
