/*
 * One-shot init callback for the sleep layer: it removes itself, enables touch, builds the scene
 * elements and then sets up input, in that order.
 */
package com.iflytek.hipanda.platform.main.scene.layer.background;

import org.cocos2d.actions.UpdateCallback;

class SleepInitSchedule implements UpdateCallback
{
	final SleepModuleBackgroundLayer layer;

	SleepInitSchedule(SleepModuleBackgroundLayer obj)
	{
		layer = obj;
	}

	@Override
	public void update(float dt)
	{
		layer.unschedule(layer.mInitSchedule);
		layer.setIsTouchEnabled(true);
		layer.initSceneElements();
		layer.initInput();
	}
}
