/*
 * Runnable that asks the sleep layer's parent setting view to refresh its playing state, and does
 * nothing when that view is null.
 */
package com.iflytek.hipanda.platform.main.scene.layer.background;

class SleepParentSettingRefreshTask implements Runnable {
	final SleepModuleBackgroundLayer sleepLayer;

	SleepParentSettingRefreshTask(SleepModuleBackgroundLayer sleepLayer) {
		this.sleepLayer = sleepLayer;
	}

	@Override
	public void run() {
		if (sleepLayer.mParentSettingView != null) {
			sleepLayer.mParentSettingView.refreshPlayingState();
		}
	};
};
