/*
 * Repeating callback that counts ticks in the sleep layer's mUnlockTimeCount. On the 15th tick it
 * stops itself, resets the count, hides the parent settings view and puts the layer into sleep
 * mode.
 */
package com.iflytek.hipanda.platform.main.scene.layer.background;

import org.cocos2d.actions.UpdateCallback;

class SleepUnlockTimer implements UpdateCallback
{
	final SleepModuleBackgroundLayer layer;

	SleepUnlockTimer(SleepModuleBackgroundLayer obj)
	{
		layer = obj;
	}

	@Override
	public void update(float dt)
	{
		layer.mUnlockTimeCount++;
		// Starting from 0, ticks 1 to 14 only count and the 15th triggers; resetting to 0 lets a
		// later schedule count a full 15 again.
		if (layer.mUnlockTimeCount >= 15) {
			layer.unschedule(layer.mUnlockTimingSchedule);
			layer.mUnlockTimeCount = 0;

			layer.hideParentSettingView();
			layer.enterSleepMode();
		}
	}
}
