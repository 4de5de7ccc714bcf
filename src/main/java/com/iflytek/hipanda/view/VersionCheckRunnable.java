/*
 * Marks the application-wide checked flag, then has the given AnimEntrance check the app version
 * when run.
 */
package com.iflytek.hipanda.view;

import com.iflytek.hipanda.application.PandaApplication;

/**
 * 检查应用版本（每次启动只检查一次）
 * 
 */
class VersionCheckRunnable implements Runnable {
	final AnimEntrance entrance;

	VersionCheckRunnable(AnimEntrance entrance) {
		this.entrance = entrance;
	}

	@Override
	public void run() {
		PandaApplication.checked = true;
		entrance.checkAppVersion();
	}
}
