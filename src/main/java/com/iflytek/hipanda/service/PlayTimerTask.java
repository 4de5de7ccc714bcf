/*
 * Runs on a Timer thread, checks once per tick whether the home screen is on top, and posts the
 * window work to the service's handler, so window changes run on the handler's thread rather than
 * the timer's.
 */
package com.iflytek.hipanda.service;

import java.util.TimerTask;

/**
 * 定时检查当前界面：在桌面时显示悬浮窗，离开桌面时移除悬浮窗
 */
class PlayTimerTask extends TimerTask {
	final FloatWindowService service;

	PlayTimerTask(FloatWindowService service) {
		this.service = service;
	}

	@Override
	public void run() {
		boolean homeOnTop = FloatWindowService.isHomeOnTop(service);
		// Home on top with no window shown: add the small one.
		if (homeOnTop && !FloatWindowManager.isWindowShowing()) {
			service.handler.post(new Runnable() {
				public void run() {
					FloatWindowManager.createSmallWindow(service.getApplicationContext());
				}
			});
		} else if (!homeOnTop && FloatWindowManager.isWindowShowing()) {
			// Leaving home removes both windows; each remove does nothing for a window that is
			// absent.
			service.handler.post(new Runnable() {
				public void run() {
					FloatWindowManager.removeSmallWindow(service.getApplicationContext());
					FloatWindowManager.removeBigWindow(service.getApplicationContext());
				}
			});
		} else if (homeOnTop) {
			// Home on top with a window already shown: refresh the big window's play button on
			// every tick.
			service.handler.post(new Runnable() {
				public void run() {
					FloatWindowManager.updatePlayState(service.getPlayState());
				}
			});
		}
	}
}
