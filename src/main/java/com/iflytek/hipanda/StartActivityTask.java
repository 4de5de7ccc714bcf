/*
 * Runnable that starts the given intent from the PandaMain activity. When isFinish is set, it
 * finishes that activity right after, so the activity leaves the back stack.
 */
package com.iflytek.hipanda;

import android.content.Intent;

/**
 * 在UI线程启动界面，需要时关闭当前界面
 */
class StartActivityTask implements Runnable {
	final PandaMain activity;
	private final boolean isFinish;
	private final Intent intent;

	StartActivityTask(PandaMain activity, boolean isFinish, Intent intent) {
		this.activity = activity;
		this.isFinish = isFinish;
		this.intent = intent;
	}

	@Override
	public void run() {
		activity.startActivity(intent);
		if (isFinish) {
			activity.finish();
		}
	}
}
