/*
 * One-shot start callback for the sleep layer: it removes itself, runs panda animation 313 with -1
 * and false, starts the weather window animation and then chains the go-to-bed step.
 */
package com.iflytek.hipanda.platform.main.scene.layer.background;

import org.cocos2d.actions.UpdateCallback;

class SleepStartSchedule implements UpdateCallback
{
	final SleepModuleBackgroundLayer layer;

	SleepStartSchedule(SleepModuleBackgroundLayer obj)
	{
		layer = obj;
	}

	@Override
	public void update(float dt)
	{
		layer.unschedule(layer.mActivateSchedule);
		layer.mPlayer.runAnimation(313, -1, false, null);
		layer.mWeatherUpdater.playWindowAnimation();
		// Chains SleepGotoBedSchedule 0.1 s later, so talk and tip audio start after the
		// animations above have begun.
		layer.schedule(layer.mGotobedSchedule, 0.1f);
	}
}
