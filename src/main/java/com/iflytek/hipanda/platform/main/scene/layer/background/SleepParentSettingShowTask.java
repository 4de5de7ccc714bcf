/*
 * Runnable that calls show2 on the sleep layer's parent setting view, and skips the call when that
 * view is null.
 */
package com.iflytek.hipanda.platform.main.scene.layer.background;

class SleepParentSettingShowTask implements Runnable {
	final SleepModuleBackgroundLayer sleepLayer;

	SleepParentSettingShowTask(SleepModuleBackgroundLayer sleepLayer) {
		this.sleepLayer = sleepLayer;
	}

	@Override
	public void run() {
		if (sleepLayer.mParentSettingView != null) {
			sleepLayer.mParentSettingView.show2();
		}
	}
};
