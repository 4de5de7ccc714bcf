/*
 * Runnable that shows the mobile network cost dialog. Confirm just closes it; the never-remind
 * button turns the mobile network tip off in the settings.
 */
package com.iflytek.hipanda;

import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * 切换到移动网络时提醒会产生流量费用，可选择不再提醒
 */
class MobileNetworkPromptTask implements Runnable {
	final PandaMain activity;

	MobileNetworkPromptTask(PandaMain activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// The activity's dialog field is shared with the other prompt tasks, so nothing is shown
		// while the activity is closing or any dialog stored there is open.
		if (activity.isFinishing() || (activity.dialog != null && activity.dialog.isShowing())) {
			return;
		}
		activity.dialog = new AlertDialog.Builder(activity)
				.setMessage(R.string.mobile_net_tip)
				.setPositiveButton(R.string.confirm, null)
				.setNegativeButton(R.string.never_remind, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						PandaApp.getSettings().setMobileNetTipEnabled(false);
					}
				})
				.create();
		activity.dialog.show();
	}
}
