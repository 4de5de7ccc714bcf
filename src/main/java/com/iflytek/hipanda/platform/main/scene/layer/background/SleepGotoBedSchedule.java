/*
 * One-shot callback for the sleep layer: on its first tick it removes itself, starts the panda's
 * talk action and then plays the sleep tip audio.
 */
package com.iflytek.hipanda.platform.main.scene.layer.background;

import org.cocos2d.actions.UpdateCallback;

class SleepGotoBedSchedule implements UpdateCallback
{
	final SleepModuleBackgroundLayer layer;

	SleepGotoBedSchedule(SleepModuleBackgroundLayer obj)
	{
		layer = obj;
	}

	@Override
	public void update(float dt)
	{
		layer.unschedule(layer.mGotobedSchedule);
		layer.doPandaTalkAction();
		layer.playSleepTipAudio();
	}
}
