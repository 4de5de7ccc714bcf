/*
 * Runnable that StudyModeClickListener posts with a one-second delay to re-enable the entrance
 * buttons it disabled.
 */
package com.iflytek.hipanda.view;

class StudyModeDelayedUnlock implements Runnable {
	final StudyModeClickListener outer;

	StudyModeDelayedUnlock(StudyModeClickListener listener) {
		this.outer = listener;
	}

	@Override
	public void run() {
		// 解锁按钮
		outer.entrance.setButtonsEnabled(true);

	}
}
