/*
 * Runnable that shows the network use tip. Confirm only closes it; the never-remind button turns
 * the network tip setting off.
 */
package com.iflytek.hipanda;

import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * 提醒熊宝要使用网络（会产生流量），可选择不再提醒
 */
class NetworkPromptTask implements Runnable {
	final PandaMain activity;

	NetworkPromptTask(PandaMain activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Skipped when the activity is finishing or a dialog in the shared field is still on
		// screen.
		if (activity.isFinishing() || (activity.dialog != null && activity.dialog.isShowing())) {
			return;
		}
		activity.dialog = new AlertDialog.Builder(activity)
				.setMessage(R.string.network_tip)
				.setPositiveButton(R.string.confirm, null)
				.setNegativeButton(R.string.never_remind, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						PandaApp.getSettings().setNetworkTipEnabled(false);
					}
				})
				.create();
		activity.dialog.show();
	}
}
