/*
 * Runnable that sets the activity's shared toast to a string resource and shows it. Because the
 * toast is reused, a new tip replaces the text of the previous one.
 */
package com.iflytek.hipanda;

/**
 * 用全局toast显示一条提示
 */
class ShowTipTask implements Runnable {
	final PandaMain activity;
	private final int stringId;

	ShowTipTask(PandaMain activity, int stringId) {
		this.activity = activity;
		this.stringId = stringId;
	}

	@Override
	public void run() {
		activity.toast.setText(stringId);
		activity.toast.show();
	}
}
