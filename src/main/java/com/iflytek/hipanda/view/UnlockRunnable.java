/*
 * Runnable that re-enables the entrance activity's button group when it runs.
 */
package com.iflytek.hipanda.view;

/**
 * 解锁按钮组。
 * 
 */
class UnlockRunnable implements Runnable {
	UnlockRunnable(AnimEntrance entrance) {
		this.entrance = entrance;
	}

	final AnimEntrance entrance;

	public void run() {
		// 解锁按钮
		entrance.setButtonsEnabled(true);
	}
}
