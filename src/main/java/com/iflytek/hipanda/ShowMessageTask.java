/*
 * Runnable that puts the tip on the activity's shared toast and shows it, or cancels the toast
 * when the tip is null.
 */
package com.iflytek.hipanda;

/**
 * 用全局toast显示一段文字，文字为空时收起toast
 */
class ShowMessageTask implements Runnable {
	final PandaMain activity;
	private final String tip;

	ShowMessageTask(PandaMain activity, String tip) {
		this.activity = activity;
		this.tip = tip;
	}

	@Override
	public void run() {
		if (tip == null) {
			activity.toast.cancel();
			return;
		}
		activity.toast.setText(tip);
		activity.toast.show();
	}
}
