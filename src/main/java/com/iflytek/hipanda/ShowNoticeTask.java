/*
 * Runnable that shows a titled notice in the activity's shared dialog field. Confirm dismisses it
 * and finishes the activity; cancel only closes the dialog.
 */
package com.iflytek.hipanda;

import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * 退出前的提醒（如正在下载）：确定则退出，取消则留下
 */
class ShowNoticeTask implements Runnable {
	final PandaMain activity;
	private final int titleId;
	private final int messageId;

	ShowNoticeTask(PandaMain activity, int titleId, int messageId) {
		this.activity = activity;
		this.titleId = titleId;
		this.messageId = messageId;
	}

	@Override
	public void run() {
		// Unlike the network prompts, only an open dialog blocks this task; a finishing activity
		// does not.
		if (activity.dialog != null && activity.dialog.isShowing()) {
			return;
		}
		activity.dialog = new AlertDialog.Builder(activity)
				.setTitle(titleId)
				.setMessage(messageId)
				.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						activity.finish();
					}
				})
				.setNegativeButton(R.string.cancel, null)
				.create();
		activity.dialog.show();
	}
}
