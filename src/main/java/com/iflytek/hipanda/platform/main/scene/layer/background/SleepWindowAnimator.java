/*
 * Picks the sleep layer's window animation from the time of day, which is read once when the
 * object is constructed.
 */
package com.iflytek.hipanda.platform.main.scene.layer.background;

import java.util.Calendar;

class SleepWindowAnimator {
	final SleepModuleBackgroundLayer sleepLayer;
	private boolean daytime;

	SleepWindowAnimator(SleepModuleBackgroundLayer sleepLayer) {
		this.sleepLayer = sleepLayer;

		int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
		// Hours 7 through 17 count as day, so hour 6 gives night, 7 gives day and 18 gives night.
		daytime = hour > 6 && hour < 18;
	}

	final void playWindowAnimation() {
		// day and night window animation ids
		int animId = daytime ? 315
				: 319;
		sleepLayer.mWindow.runAnimation(animId, -1, false, null);
	}
}
