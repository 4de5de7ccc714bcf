/*
 * Runnable that SleepModeClickListener posts with a one-second delay to re-enable the entrance
 * buttons it disabled.
 */
package com.iflytek.hipanda.view;

class SleepModeDelayedUnlock implements Runnable {
	final SleepModeClickListener outer;

	SleepModeDelayedUnlock(SleepModeClickListener listener) {
		this.outer = listener;
	}

	@Override
	public void run() {
		// 解锁按钮
		outer.entrance.setButtonsEnabled(true);

	}
}
